// Stand-in for China Mobile's MM SMS purchase SDK, which is not here: its result codes.
package mm.sms.purchasesdk;

public class PurchaseCode {
    public static final int INIT_OK = 100;
    public static final int ORDER_OK = 102;
    public static final int ORDER_FAIL = 103;
}
