/*
 * Checks what starting the game does for each SIM operator: 46000 shows the MM init toast once the
 * main looper runs and tells native code 31, 46003 tells it 30, and no SIM tells it nothing.
 */
package com.landenia.tank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends GameTest {
    @Test
    public void chinaMobileInitialisesMmBilling() {
        Project_TankCJK_SanWang game = start("46000").get();
        // The init toast goes through IAPHandler's queue, so the looper must run before the toast
        // can be read.
        ShadowLooper.idleMainLooper();
        assertNotNull(game.findViewById(R.id.game_gl_surfaceview));
        assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(31), told);
    }

    @Test
    public void telecomTellsTheGame30AndNoSimNothing() {
        start("46003");
        assertEquals(Arrays.asList(30), told);
        // told is cleared only before each test, not between two starts in one test.
        told.clear();
        start("");
        assertTrue(told.isEmpty());
    }
}
