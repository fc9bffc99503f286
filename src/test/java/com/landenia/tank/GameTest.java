/*
 * Base for the game's Robolectric tests. Every subclass runs with ShadowCallBackToC in place of
 * the native payCallBack, so each value the game would send to native code is appended to told.
 * told is static and shared by all tests, so it is cleared before each one. start builds the
 * activity from the launcher intent, sets the SIM operator, and returns the controller after
 * setup.
 */
package com.landenia.tank;

import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import static org.robolectric.Shadows.shadowOf;

// Starts the game as Android does, from its launcher intent, with a given SIM operator.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameTest.ShadowCallBackToC.class)
public abstract class GameTest {
    // What the game's native code is told
    static final List<Integer> told = new ArrayList<>();

    @Implements(CallBackToC.class)
    public static class ShadowCallBackToC {
        @Implementation
        public static void payCallBack(int buyNum) {
            told.add(buyNum);
        }
    }

    @Before
    public void forget() {
        told.clear();
    }

    static ActivityController<Project_TankCJK_SanWang> start(String simOperator) {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<Project_TankCJK_SanWang> game =
                Robolectric.buildActivity(Project_TankCJK_SanWang.class, launch);
        // The operator must be set before setup, because start-up reports depend on it; per
        // StartTest, 46003 reports 30 and an empty code reports nothing.
        shadowOf(game.get().getSystemService(TelephonyManager.class)).setSimOperator(simOperator);
        return game.setup();
    }
}
