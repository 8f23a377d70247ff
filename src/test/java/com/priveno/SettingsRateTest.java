package com.priveno;

import static com.priveno.MainMenuTest.child;
import static com.priveno.start.GameStart.activity;
import static com.priveno.start.GameStart.launch;
import static com.priveno.start.GameStart.screen;
import static com.priveno.start.GameStart.tap;
import static com.priveno.start.GameStart.waitSeconds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;

import com.priveno.manager.ResourcesManager;

import org.andengine.engine.Engine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import util.SoundPrefUtil;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h704dp-land-mdpi")
public class SettingsRateTest {

    /** One touch event at a point of the menu (the camera shows 0..1200 x 0..704). */
    private static void touch(int action, float x, float y) {
        View view = activity.findViewById(android.R.id.content);
        int[] origin = new int[2];
        view.getLocationInWindow(origin);
        MotionEvent event = MotionEvent.obtain(0, 0, action, origin[0] + x * view.getWidth() / 1200,
                origin[1] + (704 - y) * view.getHeight() / 704, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
        waitSeconds(0.05);
    }

    @Test
    public void slidersSetAndStoreVolumes() {
        launch();
        tap(510, 152);
        tap(1100, 640); // settings
        assertEquals("SettingAdjustScreen", child());
        Engine engine = ResourcesManager.getInstance().engine;
        SoundPrefUtil sound = SoundPrefUtil.getInstance(activity);

        // The knob's x in the dialog is the touch x - 310; the volume is (x - xMin) / 308.
        float xMin = ResourcesManager.getInstance().rate_bg_region.getWidth() / 2 - 95;
        // Effects knob (at 1.0), on the effects row below: a tap keeps its volume.
        touch(MotionEvent.ACTION_DOWN, 812, 312);
        touch(MotionEvent.ACTION_UP, 812, 312);
        assertEquals(1f, sound.getFloat("sound_effects", -1), 0.001);
        // Dragged past the left end it stops at 0, then to the middle.
        touch(MotionEvent.ACTION_DOWN, 812, 312);
        touch(MotionEvent.ACTION_MOVE, 100, 312);
        assertEquals(0f, engine.getSoundManager().getMasterVolume(), 0.001);
        touch(MotionEvent.ACTION_MOVE, 310 + xMin + 154, 312);
        assertEquals(0.5f, engine.getSoundManager().getMasterVolume(), 0.001);
        touch(MotionEvent.ACTION_UP, 310 + xMin + 154, 312);
        assertEquals(0.5f, sound.getFloat("sound_effects", -1), 0.001);

        // Music knob (at 0.2), on the music row above: to a quarter.
        touch(MotionEvent.ACTION_DOWN, 567, 422);
        touch(MotionEvent.ACTION_MOVE, 310 + xMin + 77, 422);
        touch(MotionEvent.ACTION_UP, 310 + xMin + 77, 422);
        assertEquals(0.25f, engine.getMusicManager().getMasterVolume(), 0.001);
        assertEquals(0.25f, sound.getFloat("sound_music", -1), 0.001);
        assertEquals(0.5f, engine.getSoundManager().getMasterVolume(), 0.001);

        tap(600, 142); // close (after an interstitial)
        waitSeconds(0.2);
        assertEquals("MenuScene", child());

        launch(); // the stored volumes, not the defaults
        assertEquals(0.25f, ResourcesManager.getInstance().engine.getMusicManager().getMasterVolume(), 0.001);
        assertEquals(0.5f, ResourcesManager.getInstance().engine.getSoundManager().getMasterVolume(), 0.001);
    }

    @Test
    public void rateStarsThankAndStarFiveOpensStorePage() {
        launch();
        tap(510, 152);
        tap(1100, 110); // rate
        waitSeconds(0.2);
        assertEquals(screen(), "RateWindow", child());
        ShadowToast.reset();
        tap(600, 342); // star 3
        assertNull(shadowOf(activity).getNextStartedActivity());
        waitSeconds(0.6);
        assertEquals("MenuScene", child());
        assertEquals("Thank you for rating our game!", ShadowToast.getTextOfLatestToast());
        // one rating a tap: one thank-you
        assertEquals(1, ShadowToast.shownToastCount());

        ShadowToast.reset();
        tap(1100, 110);
        assertEquals("RateWindow", child());
        tap(760, 342); // star 5
        assertEquals("market://details?id=com.priveno.specials", shadowOf(activity).getNextStartedActivity().getDataString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        waitSeconds(0.6);
        assertEquals("MenuScene", child());
        assertEquals("Thank you for rating our game!", ShadowToast.getTextOfLatestToast());

        // a device with neither a store app nor a browser: no store page, the game goes on
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowToast.reset();
        tap(1100, 110);
        tap(760, 342);
        waitSeconds(0.6);
        assertEquals("MenuScene", child());
        assertEquals("Thank you for rating our game!", ShadowToast.getTextOfLatestToast());
    }
}
