// Stand-in for China Telecom's Egame billing SDK, which is not here: its listener.
package cn.egame.terminal.paysdk;

public interface EgamePayListener {
    void paySuccess(String alias);

    void payFailed(String alias, int errorCode);

    void payCancel(String alias);
}
