/*
 * Shows billing messages as short toasts; IAPListener posts the text here, and handleMessage runs
 * on the looper of the thread that built this handler.
 */
package com.landenia.tank;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

// 在主线程上提示移动计费的结果
public class IAPHandler extends Handler {
    private Activity context;

    public IAPHandler(Activity context) {
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        // The cast needs msg.obj to be a String, which IAPListener.show always sends.
        Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
    }
}
