/*
 * Runs a first launch through the splash into the main menu, checking the one-time 500-coin
 * balance and a privacy notice dialog that comes back on each launch until its neutral button
 * closes it, driving the app with GameStart's launch, tap, screen and waitSeconds helpers.
 */
package com.priveno;

import static com.priveno.start.GameStart.launch;
import static com.priveno.start.GameStart.screen;
import static com.priveno.start.GameStart.tap;
import static com.priveno.start.GameStart.waitSeconds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.priveno.manager.ResourcesManager;
import com.priveno.scene.MainMenuScene;
import com.priveno.start.GameStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;


@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h704dp-land-mdpi")
public class LaunchTest {

    @Test
    public void splashThenMenuBonusOnceNoticeUntilClosed() {
        GameStart.start(); // no wait, so that the splash is seen
        // The two waits bracket the splash's end: it is still listed at 1.9 s, and the menu scene
        // has replaced it by 2.1 s.
        waitSeconds(1.9);
        assertTrue(screen(), screen().contains("splash.png"));
        waitSeconds(0.2);
        assertTrue(ResourcesManager.getInstance().engine.getScene() instanceof MainMenuScene);
        assertEquals(500, MainMenuTest.coins());
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        assertEquals("Privacy", shadowOf(notice).getTitle());
        tap(510, 152); // the daily reward screen's cancel
        // The counter still reads 500 after the reward screen is cancelled, so the balance is the
        // launch bonus alone.
        assertTrue(screen(), screen().contains("text \"500\""));

        // Not closed: shown again on the next launch; no second bonus.
        launch();
        assertEquals(500, MainMenuTest.coins());
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again != notice && again.isShowing());
        again.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        waitSeconds(0.1);
        assertFalse(again.isShowing());
        launch();
        // The same instance as before: the third launch built no new notice once it had been
        // closed.
        assertSame(again, ShadowAlertDialog.getLatestAlertDialog());
    }
}
