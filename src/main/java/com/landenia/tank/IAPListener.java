/*
 * Turns MM SMS billing results into feedback: init and order outcomes become texts posted to
 * IAPHandler for a toast, and each finished order also reports to CallBackToC, passing
 * Project_TankCJK_SanWang.buyNum on success and 0 on any other code.
 */
package com.landenia.tank;

import android.content.Context;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.PurchaseCode;

// 移动计费的回调
public class IAPListener implements OnSMSPurchaseListener {
    private IAPHandler iapHandler;

    public IAPListener(Context context, IAPHandler iapHandler) {
        this.iapHandler = iapHandler;
    }

    @Override
    public void onInitFinish(int code) {
        show(code == PurchaseCode.INIT_OK ? "初始化成功" : "初始化失败：" + code);
    }

    @Override
    public void onBillingFinish(int code, HashMap arg1) {
        if (code == PurchaseCode.ORDER_OK) {
            show("订购成功");
            // The static buyNum is read when billing finishes, so it must still hold the item that
            // was ordered.
            CallBackToC.payCallBack(Project_TankCJK_SanWang.buyNum);
        } else {
            show("订购失败：" + code);
            CallBackToC.payCallBack(0);
        }
    }

    private void show(String text) {
        // sendToTarget queues the text, so the toast appears on the handler's thread and not on
        // the thread of the billing callback.
        iapHandler.obtainMessage(0, text).sendToTarget();
    }
}
