/*
 * Carries each purchase outcome into native code: an item number, or 0 when billing fails.
 */
package com.landenia.tank;

// 回调到游戏的C++代码，由game库实现
public class CallBackToC {
    public static native void payCallBack(int buyNum);
}
