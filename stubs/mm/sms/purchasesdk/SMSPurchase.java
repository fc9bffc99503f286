// Stand-in for China Mobile's MM SMS purchase SDK, which is not here: it initialises
// and answers every order as failed.
package mm.sms.purchasesdk;

import android.content.Context;

public class SMSPurchase {
    private static final SMSPurchase instance = new SMSPurchase();

    public static SMSPurchase getInstance() {
        return instance;
    }

    public void setAppInfo(String appId, String appKey) {
    }

    public void smsInit(Context context, OnSMSPurchaseListener listener) {
        listener.onInitFinish(PurchaseCode.INIT_OK);
    }

    public void smsOrder(Context context, String payCode, OnSMSPurchaseListener listener, String userData) {
        listener.onBillingFinish(PurchaseCode.ORDER_FAIL, null);
    }
}
