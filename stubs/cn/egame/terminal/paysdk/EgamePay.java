// Stand-in for China Telecom's Egame billing SDK, which is not here: it answers every
// payment as failed.
package cn.egame.terminal.paysdk;

import android.app.Activity;

public class EgamePay {
    public static void pay(Activity activity, String alias, EgamePayListener listener) {
        listener.payFailed(alias, -1);
    }
}
