/*
 * Checks the main menu across launches: the daily reward screen on a first launch and on a new
 * day, the sale popup on same-day relaunches, default volumes, the coin counter's short form, the
 * gift-code and like-page rewards, both ways into the store, the remove-ads billing flow and the
 * sale countdown in menu, popup and store. child() tells which overlay is up by the class name of
 * the scene layered over the current one, and coins() reads the balance from the play-games prefs.
 */
package com.priveno;

import static com.priveno.start.GameStart.activity;
import static com.priveno.start.GameStart.launch;
import static com.priveno.start.GameStart.screen;
import static com.priveno.start.GameStart.tap;
import static com.priveno.start.GameStart.waitSeconds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.priveno.manager.ResourcesManager;
import com.priveno.scene.LevelSelectScene;
import com.priveno.specials.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import util.PlayGamesPrefUtil;
import util.SoundPrefUtil;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h704dp-land-mdpi")
public class MainMenuTest {

    static PlayGamesPrefUtil prefs() {
        return PlayGamesPrefUtil.getInstance(activity);
    }

    static int coins() {
        return prefs().getInt("coinsCollectedGP", 0);
    }

    /** The scene shown over the current scene. */
    static String child() {
        return ResourcesManager.getInstance().engine.getScene().getChildScene().getClass().getSimpleName();
    }

    @Test
    public void dailyRewardOnNewDaySalePopupOncePerStartPlay() {
        launch();
        assertEquals("SuggestRewardScreen", child());
        // Claiming pays 50 on top of the 500 start balance.
        tap(690, 152); // claim: a rewarded video
        waitSeconds(0.5);
        assertEquals(550, coins());
        assertEquals("You got 50 coins!", ShadowToast.getTextOfLatestToast());
        assertEquals("MenuScene", child());

        launch(); // same day: the sale popup instead
        assertEquals("PopupSaleWindow", child());
        tap(30, 30); // outside its panel
        assertEquals("MenuScene", child());
        tap(600, 200); // play: an interstitial, then the level select
        waitSeconds(1);
        // A nonzero last_interstitial_shown shows that the interstitial ran before the level
        // select.
        assertTrue(prefs().getLong("last_interstitial_shown", 0) > 0);
        assertTrue(ResourcesManager.getInstance().engine.getScene() instanceof LevelSelectScene);
        tap(120, 120); // back: the menu without the popup
        waitSeconds(1);
        assertEquals("MenuScene", child());

        // Setting the stored last_day to 1 makes the next launch count as a new day.
        activity.getSharedPreferences("helpers_util", Context.MODE_PRIVATE).edit().putInt("last_day", 1).commit();
        launch(); // a new day
        assertEquals("SuggestRewardScreen", child());
        tap(510, 152); // cancel
        assertEquals("MenuScene", child());
        // Cancelling pays nothing, so the balance is still 550.
        assertEquals(550, coins());
    }

    @Test
    public void coinCounterVolumeDefaultsVideoGiftCodeLikePage() {
        launch();
        SoundPrefUtil sound = SoundPrefUtil.getInstance(activity);
        // The -1 fallbacks would fail these asserts, so the launch stored the defaults 0.2 and 1
        // and applied them to the music and sound managers.
        assertEquals(0.2f, sound.getFloat("sound_music", -1), 0);
        assertEquals(1f, sound.getFloat("sound_effects", -1), 0);
        assertEquals(0.2f, ResourcesManager.getInstance().engine.getMusicManager().getMasterVolume(), 0);
        assertEquals(1f, ResourcesManager.getInstance().engine.getSoundManager().getMasterVolume(), 0);
        tap(510, 152);

        // 99949 + 50 = 99999, which still shows in full; one more video makes 100049, shown as
        // 100k.
        prefs().edit().putInt("coinsCollectedGP", 99949).commit();
        tap(1090, 480); // video reward
        waitSeconds(0.5);
        assertEquals(99999, coins());
        assertTrue(screen(), screen().contains("text \"99999\""));
        tap(1090, 480);
        waitSeconds(0.5);
        assertTrue(screen(), screen().contains("text \"100k\""));

        ResourcesManager.getInstance().mainMenuScene.showPopupGiftCode(5000, 5000);
        assertEquals("PopupGiftCodeWindow", child());
        assertTrue(screen(), screen().contains("5000_coins.png"));
        tap(600, 352); // anywhere claims it
        // 105049 = 100049 + 5000, which is shown as 105k.
        assertEquals(105049, coins());
        assertTrue(activity.getSharedPreferences("in_app_billing_prefs", Context.MODE_PRIVATE).getBoolean("bomb", false));
        assertEquals("MenuScene", child());
        assertTrue(screen(), screen().contains("text \"105k\""));

        // Two rounds: the second opens the page again, but the balance stays at 105149 = 105049 +
        // 100.
        for (int round = 0; round < 2; round++) {
            tap(960, 110); // like page
            assertTrue(screen(), screen().contains("text \"Like our page: +100 coins\""));
            tap(730, 257); // like: the page opens; the game goes to the background and comes back
            assertEquals("https://www.facebook.com/", shadowOf(activity).getNextStartedActivity().getDataString());
            assertEquals("MenuScene", child());
            // Pause then resume stands for leaving to the page and coming back; the balance is
            // read after the resume.
            new Instrumentation().callActivityOnPause(activity);
            new Instrumentation().callActivityOnResume(activity);
            waitSeconds(0.2);
            assertEquals(105149, coins()); // paid once
        }
        assertEquals("Thanks for liking our page! You got 100 coins.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storeFromButtonAndCartRemoveAdsLaunchesBilling() throws Exception {
        launch();
        tap(510, 152);
        // The store opens from two points, the store button and the cart, and closes the same way
        // from each.
        for (int[] at : new int[][] { { 220, 640 }, { 140, 450 } }) {
            tap(at[0], at[1]);
            waitSeconds(0.2);
            assertEquals("StoreScene", child());
            tap(600, 140); // close
            assertEquals("MenuScene", child());
        }
        List<Integer> flows = new ArrayList<>();
        // Swaps the activity's private billingClient by reflection for one whose purchases
        // listener records each response code, so the remove-ads tap's flow can be counted.
        Field billing = GameActivity.class.getDeclaredField("billingClient");
        billing.setAccessible(true);
        billing.set(activity, BillingClient.newBuilder(activity).setListener((r, list) -> flows.add(r.getResponseCode())).build());
        tap(140, 110); // remove ads
        waitSeconds(0.2);
        assertEquals(1, flows.size()); // the flow ran; the stand-in never sells
        // No purchase completes: the premium flag stays false and no toast appears.
        assertFalse(activity.mIsPremium);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** The sale time on the topmost scene. */
    private static String clock() {
        // Takes the first HH:MM:SS text in the screen dump; if there is none, the assertion fails
        // with the dump.
        Matcher m = Pattern.compile("text \"(\\d\\d:\\d\\d:\\d\\d)\"").matcher(screen());
        assertTrue(screen(), m.find());
        return m.group(1);
    }

    /** The sale time falls at the clock's pace: by the seconds waited, within one. */
    private static void assertCountsDown(int seconds) {
        String before = clock();
        waitSeconds(seconds);
        assertEquals(before + " then " + clock(), seconds,
                LocalTime.parse(before).toSecondOfDay() - LocalTime.parse(clock()).toSecondOfDay(), 1);
    }

    @Test
    public void saleCountdownInMenuPopupStoreRestartsAt432Minutes() {
        // 6 s left, as stored by the game's last run.
        RuntimeEnvironment.getApplication().getSharedPreferences("shared_prefs_manager", Context.MODE_PRIVATE)
                .edit().putInt("timeRemain", 6000).commit();
        launch();
        tap(510, 152);
        assertTrue(clock(), clock().startsWith("00:00:0"));
        assertCountsDown(4);
        // 4 + 5 = 9 s exceeds the 6 s left; a few seconds into the new 7:12:00 round, the clock
        // reads 07:11:5x.
        waitSeconds(5); // ran out: a new round of 432 minutes (7:12:00)
        assertTrue(clock(), clock().startsWith("07:11:5"));

        // A relaunch shows the popup with the short remainder again, and it rolls over to a new
        // round after 6 s.
        launch();
        assertEquals("PopupSaleWindow", child());
        assertTrue(clock(), clock().startsWith("00:00:0"));
        waitSeconds(6);
        assertTrue(clock(), clock().startsWith("07:11:5"));
        assertCountsDown(4);
        tap(30, 30);
        tap(220, 640); // store
        waitSeconds(0.2);
        assertEquals("StoreScene", child());
        // The store shows the same countdown, still falling at the clock's pace.
        assertCountsDown(4);
    }
}
