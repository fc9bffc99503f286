// Stand-in for the cocos2d-x engine's activity, which is not here: no native engine is
// started; it only takes the package name that the game's activity hands it.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    protected String packageName;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
