/*
 * Checks the purchase path for each SIM operator. The buy helper starts the game with an operator
 * code, opens the buy dialog for an item and runs the main looper; the tests then read what
 * CallBackToC was told. The default stubs answer every payment as failed, so unpaidTellsTheGame0
 * expects 0. paidTellsTheGameTheItem swaps in shadows that answer paid and record the pay code or
 * alias in asked.
 */
package com.landenia.tank;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.unicom.dcLoader.Utils;

import java.util.Arrays;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.PurchaseCode;
import mm.sms.purchasesdk.SMSPurchase;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class BuyTest extends GameTest {
    // The pay code or alias that the operator's SDK was asked for
    static String asked;

    // Operators' SDKs that answer paid, for these tests alone
    @Implements(SMSPurchase.class)
    public static class PaidMm {
        @Implementation
        public void smsOrder(Context context, String payCode, OnSMSPurchaseListener listener, String userData) {
            asked = payCode;
            // Answers within smsOrder itself, so the result is known before ShowBuyDialog returns.
            listener.onBillingFinish(PurchaseCode.ORDER_OK, null);
        }
    }

    @Implements(Utils.class)
    public static class PaidUnicom {
        @Implementation
        public void pay(Context context, String payCode, String vacCode, String props, String money,
                String orderId, Utils.UnipayPayResultListener listener) {
            asked = payCode;
            // The game must take 9 as paid, since paidTellsTheGameTheItem then expects the item
            // number to be told.
            listener.PayResult(payCode, 9, "");
        }
    }

    @Implements(EgamePay.class)
    public static class PaidTelecom {
        @Implementation
        public static void pay(Activity activity, String alias, EgamePayListener listener) {
            asked = alias;
            listener.paySuccess(alias);
        }
    }

    /**
     * told is cleared after start because start-up itself can report values (31 for 46000 and 30
     * for 46003, per StartTest); only the purchase's own result then remains.
     */
    static void buy(String simOperator, int item) {
        start(simOperator);
        told.clear();
        Project_TankCJK_SanWang.ShowBuyDialog(item);
        // Runs what ShowBuyDialog posted to the main looper, so toasts and results that pass
        // through it are in place before the asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void unpaidTellsTheGame0() {
        for (String simOperator : new String[] {"46000", "46001", "46003"}) {
            buy(simOperator, 11);
            // The operator code is the assert message, so a failure names the operator.
            assertEquals(simOperator, Arrays.asList(0), told);
        }
    }

    @Test
    @Config(shadows = {PaidMm.class, PaidUnicom.class, PaidTelecom.class})
    public void paidTellsTheGameTheItem() {
        // Each row holds the SIM operator, the item number, and the pay code or alias the game
        // must ask for; for example, operator 46003 buying item 14 must ask for 5004763 and then
        // tell the game 14.
        String[][] purchases = {{"46007", "12", "30000828481302"}, {"46001", "13", "140604038847"},
                {"46003", "14", "5004763"}};
        for (String[] purchase : purchases) {
            buy(purchase[0], Integer.parseInt(purchase[1]));
            assertEquals(purchase[2], asked);
            assertEquals(Arrays.asList(Integer.valueOf(purchase[1])), told);
        }
    }

    @Test
    public void noSimToastsAndTellsTheGame0() {
        // An empty operator code means no SIM; the game must still report 0 besides showing the
        // toast.
        buy("", 11);
        assertEquals("无SIM卡，请安装SIM卡", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(0), told);
    }
}
