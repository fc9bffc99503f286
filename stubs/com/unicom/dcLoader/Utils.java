// Stand-in for China Unicom's billing SDK, which is not here: it answers every
// payment as failed (2).
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {
    private static final Utils instance = new Utils();

    public interface UnipayPayResultListener {
        void PayResult(String payCode, int resultCode, String description);
    }

    public static Utils getInstances() {
        return instance;
    }

    public void init(Context context, String appId, String cpCode, String cpId, String company,
            String phone, String gameName, String packageName, UnipayPayResultListener listener) {
    }

    public void setBaseInfo(Context context, boolean otherPays, boolean online, String url) {
    }

    public void pay(Context context, String payCode, String vacCode, String props, String money,
            String orderId, UnipayPayResultListener listener) {
        listener.PayResult(payCode, 2, "billing unavailable");
    }
}
