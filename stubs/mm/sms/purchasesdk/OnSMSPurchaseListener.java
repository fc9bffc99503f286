// Stand-in for China Mobile's MM SMS purchase SDK, which is not here: its listener.
package mm.sms.purchasesdk;

import java.util.HashMap;

public interface OnSMSPurchaseListener {
    void onInitFinish(int code);

    void onBillingFinish(int code, HashMap arg1);
}
