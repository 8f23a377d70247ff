/*
 * Drives the game's coin store under Robolectric by tapping and dragging at camera coordinates,
 * then checks the text that screen() returns, the latest toast and the SharedPreferences the app
 * writes. The first test opens the store from level select, buys with coins until they run out,
 * earns coins from a rewarded video and checks that closing clears the store scene and its flags.
 * The second test opens the store from the main menu, checks that the countdown falls, drags the
 * item row against both of its limits and reopens the store as a third-party store build. The
 * helpers parse screen() with regexes, so they depend on its "text \"...\" at x,y" and "sprite
 * name at x,y" formats.
 */
package com.priveno;

import static com.priveno.LevelPlay.openLevelSelect;
import static com.priveno.LevelSelectTest.prefs;
import static com.priveno.start.GameStart.activity;
import static com.priveno.start.GameStart.launch;
import static com.priveno.start.GameStart.screen;
import static com.priveno.start.GameStart.tap;
import static com.priveno.start.GameStart.waitSeconds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.priveno.manager.ResourcesManager;
import com.priveno.scene.LevelSelectScene;
import com.priveno.scene.StoreScene;

import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h704dp-land-mdpi")
public class StoreTest {

    @Test
    public void buyWithCoinsRewardAndClose() {
        openLevelSelect();
        // The store button on the level-select screen.
        tap(1080, 120);
        waitSeconds(0.5);
        // The level-select scene is kept so that, after the store closes, the test can check that
        // its child scene was cleared.
        Scene levelSelect = ResourcesManager.getInstance().engine.getScene();
        assertTrue(levelSelect.getChildScene() instanceof StoreScene);
        // Coins are stored in play_games_prefs under coinsCollectedGP, and bought items are stored
        // as booleans in in_app_billing_prefs.
        SharedPreferences games = prefs("play_games_prefs"), items = prefs("in_app_billing_prefs");

        tap(465, 220); // strawberry, 200 of the 500 coins
        waitSeconds(0.5);
        assertEquals("Purchase successful!", ShadowToast.getTextOfLatestToast());
        assertTrue(screen().contains("text \"Coins: 300\""));
        // 300 coins minus 300 leaves 0, which is asserted below, and both item flags are now set.
        tap(770, 220); // lollipop, 300
        waitSeconds(0.5);
        assertEquals(0, games.getInt("coinsCollectedGP", -1));
        assertTrue(items.getBoolean("power", false) && items.getBoolean("bomb", false));

        // At 0 coins a 300-coin item is refused: the toast appears, no flag is set and the balance
        // stays 0.
        tap(1075, 220); // hidden blocks, 300: not enough
        waitSeconds(0.5);
        assertEquals("You do not have enough coins.", ShadowToast.getTextOfLatestToast());
        assertFalse(items.getBoolean("hidden_block", false));
        assertEquals(0, games.getInt("coinsCollectedGP", -1));

        // The rewarded video adds 50 to the stored balance, and the counter at 220,640 is redrawn
        // to match.
        tap(160, 220); // a rewarded video
        waitSeconds(1);
        assertEquals("You got 50 coins!", ShadowToast.getTextOfLatestToast());
        assertEquals(50, games.getInt("coinsCollectedGP", -1));
        assertTrue(screen().contains("text \"50\" at 220,640"));

        // Closing must detach the child scene and also reset ResourcesManager.storeScene and
        // storeOpened.
        tap(600, 140); // close
        waitSeconds(0.5);
        assertTrue(ResourcesManager.getInstance().engine.getScene() instanceof LevelSelectScene);
        assertNull(levelSelect.getChildScene());
        assertNull(ResourcesManager.getInstance().storeScene);
        assertFalse(ResourcesManager.getInstance().storeOpened);
    }

    /**
     * Returns the hh:mm:ss text drawn at 190,130. The fields are zero-padded, so string order
     * matches time order, which lets compareTo check that the countdown went down.
     */
    private static String countdown() {
        Matcher m = Pattern.compile("text \"(\\d\\d:\\d\\d:\\d\\d)\" at 190,130").matcher(screen());
        assertTrue(screen(), m.find());
        return m.group(1);
    }

    /**
     * Returns the x of the first item_box.png on the row at y = 400. find() is not asserted, so if
     * no box is on screen, group throws IllegalStateException.
     */
    private static String firstBox() {
        Matcher m = Pattern.compile("sprite item_box.png at (-?\\d+),400").matcher(screen());
        m.find();
        return m.group(1);
    }

    /** A drag along y = 500 through the activity's touch path (the camera shows the scene 1:1). */
    private static void drag(float fromX, float toX) {
        View view = activity.findViewById(android.R.id.content);
        // The scale maps camera x 0..1200 to view pixels. y is flipped because scene y grows
        // upward: scene 500 becomes view pixel (704 - 500) * h / 704, which is 204 on a view 704
        // high.
        float scale = view.getWidth() / 1200f, y = (704 - 500) * view.getHeight() / 704f;
        // All three events share one down time, so they form one gesture.
        long now = SystemClock.uptimeMillis();
        int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
        float[] xs = { fromX, toX, toX };
        for (int i = 0; i < 3; i++) {
            MotionEvent event = MotionEvent.obtain(now, now, actions[i], xs[i] * scale, y, 0);
            activity.dispatchTouchEvent(event);
            event.recycle();
            waitSeconds(0.05);
        }
    }

    @Test
    public void menuStoreScrollsCountsDownAndCloses() {
        launch();
        tap(510, 152);
        waitSeconds(1);
        tap(220, 640);
        waitSeconds(1);
        assertTrue(screen(), screen().contains("child scene StoreScene"));

        String before = countdown();
        waitSeconds(3);
        assertTrue(before + " " + countdown(), countdown().compareTo(before) < 0);

        // Dragging 600 to the left moves the first box from 160 to 160 - 600 = -440.
        drag(1000, 400);
        assertEquals("-440", firstBox());
        drag(100, 1100); // held at the start
        assertEquals("160", firstBox());
        // Unclamped, two 1000-wide drags would take the first box from 160 to -1840. It is held at
        // -1390 instead.
        drag(1100, 100);
        drag(1100, 100); // held at the end: the last box ends 150 inside the right edge
        assertEquals("-1390", firstBox());

        tap(600, 140);
        waitSeconds(0.5);
        // The coin counter shows 500 again because nothing was bought in this run.
        assertTrue(screen(), screen().contains("child scene MenuScene") && screen().contains("text \"500\""));

        // a third-party store build, coin packs first: only the items bought with coins
        ResourcesManager.getInstance().isThirdPartyStoreVersion = true;
        tap(220, 640);
        waitSeconds(1);
        String shown = screen();
        // The coin-priced items (200 and 300) are shown, and the coin-pack prices 0.99 and 9.99
        // are not.
        assertTrue(shown, shown.contains("text \"200\"") && shown.contains("text \"300\""));
        assertFalse(shown, shown.contains("text \"0.99\"") || shown.contains("text \"9.99\""));
    }
}
