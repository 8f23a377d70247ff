package com.priveno;

import static com.priveno.LevelPlay.toLevelSelect;
import static com.priveno.start.GameStart.activity;
import static com.priveno.start.GameStart.controller;
import static com.priveno.start.GameStart.launch;
import static com.priveno.start.GameStart.screen;
import static com.priveno.start.GameStart.tap;
import static com.priveno.start.GameStart.waitSeconds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.priveno.extras.BoosterScene;
import com.priveno.manager.ResourcesManager;
import com.priveno.manager.SharedPrefsManager;
import com.priveno.scene.GameScene;
import com.priveno.scene.LevelSelectScene;
import com.priveno.scene.LoadingScene;
import com.priveno.scene.PauseScene;
import com.priveno.scene.StoreScene;

import org.andengine.engine.camera.Camera;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import util.LevelPrefUtil;
import util.PlayGamesPrefUtil;

/** The loading scene, the game scene and pause. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h704dp-land-mdpi")
public class GameSceneTest {

    private final ResourcesManager rm = ResourcesManager.getInstance();

    /** A tap at a point of the screen (the HUD's and the overlays' frame), wherever the camera is. */
    static void tapScreen(float x, float y) {
        Camera camera = ResourcesManager.getInstance().camera;
        tap(camera.getXMin() + x, camera.getYMin() + y);
    }

    /** The app goes to the background and comes back: pause() and resume() of the controller that launched it. */
    static void backgroundAndBack() {
        controller.pause().resume();
        waitSeconds(0.1);
    }

    @Test
    public void levelLoadsCountsDownAndAppliesStorePurchases() {
        launch();
        toLevelSelect();
        // strawberry (power, 200) bought in the level select's store
        tap(1080, 120);
        waitSeconds(0.5);
        tap(465, 220);
        waitSeconds(0.5);
        tap(600, 140);
        waitSeconds(0.5);
        tap(300, 620);
        assertTrue(screen(), screen().contains("sprite loading_background.jpg at 4800,352"));
        // the last level of each 20-level band, one 1200-wide section each (levels past the locked worlds set here)
        LoadingScene loading = (LoadingScene) rm.engine.getScene();
        int[][] bands = { { 20, 4800 }, { 40, 3600 }, { 60, 2400 }, { 80, 1200 }, { 100, 0 }, { 120, -1200 },
                { 140, -2400 }, { 141, -3600 } };
        for (int[] band : bands) {
            rm.currentLevelForLoading = band[0];
            loading.changeFrame();
            assertEquals("level " + band[0], band[1], loading.getChildByIndex(0).getX(), 0);
        }
        rm.currentLevelForLoading = 1;

        waitSeconds(1);
        GameScene game = rm.gameScene;
        assertSame(game, rm.engine.getScene());
        assertTrue(screen(), screen().contains("text \"Level 1\" at 600,352"));
        assertFalse(game.gameStarted);
        // the strawberry bought before the level
        assertEquals(1, game.player.state);
        assertEquals(1000, rm.camera.getHUD().getY(), 0);
        // the app going to the background pauses neither the countdown nor the booster offer
        backgroundAndBack();
        waitSeconds(3);
        assertTrue(game.gameStarted);
        assertTrue(game.getChildScene() instanceof BoosterScene);
        backgroundAndBack();
        assertTrue(game.getChildScene() instanceof BoosterScene);
        tapScreen(510, 152);
        waitSeconds(0.1);
        assertNull(game.getChildScene());
        assertEquals(0, rm.camera.getHUD().getY(), 0);
        assertTrue(screen(), screen().contains("text \"300\" at 150,650"));
        assertSame(rm.world1_music, game.music);
        assertTrue(game.music.isPlaying());

        // HUD store: lollipop (bomb, 300)
        tapScreen(1030, 650);
        waitSeconds(0.1);
        assertTrue(game.getChildScene() instanceof StoreScene);
        assertFalse(game.music.isPlaying());
        tapScreen(770, 220);
        waitSeconds(0.5);
        assertEquals("Purchase successful!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, PlayGamesPrefUtil.getInstance(activity).getInt("coinsCollectedGP", 0));
        // an open store is not covered by the pause screen; the return applies the bomb
        backgroundAndBack();
        assertTrue(game.getChildScene() instanceof StoreScene);
        assertEquals(2, game.player.state);
        tapScreen(600, 140);
        waitSeconds(0.5);
        assertNull(game.getChildScene());
        assertFalse(activity.getSharedPreferences("in_app_billing_prefs", Context.MODE_PRIVATE).getBoolean("bomb", true));
        assertTrue(screen(), screen().contains("text \"0\" at 150,650"));
        assertTrue(game.music.isPlaying());
    }

    @Test
    public void castleLevelPausesResumesRestartsAndLeaves() {
        launch();
        // levels 1 to 9 finished in an earlier session: level 10, a castle, is open
        LevelPrefUtil.getInstance(activity).edit().putString("points0", "10,3;10,3;10,3;10,3;10,3;10,3;10,3;10,3;10,3;").apply();
        toLevelSelect();
        tap(900, 470);
        waitSeconds(4.5);
        GameScene game = rm.gameScene;
        assertEquals(10, game.currentLevel);
        tapScreen(510, 152);
        waitSeconds(0.1);
        assertSame(rm.castle_music, game.music);
        assertTrue(game.music.isPlaying());

        // the app going to the background pauses the game, and it stays paused on return
        backgroundAndBack();
        assertTrue(game.getChildScene() instanceof PauseScene);
        assertFalse(game.music.isPlaying());
        assertEquals(1000, rm.camera.getHUD().getY(), 0);
        tapScreen(600, 382);
        waitSeconds(0.1);
        assertNull(game.getChildScene());
        assertTrue(game.music.isPlaying());
        assertEquals(0, rm.camera.getHUD().getY(), 0);

        // pause button, then the store over the pause screen and back
        tapScreen(1140, 650);
        waitSeconds(1);
        PauseScene pause = (PauseScene) game.getChildScene();
        tapScreen(600, 222);
        waitSeconds(0.1);
        assertTrue(pause.getChildScene() instanceof StoreScene);
        tapScreen(600, 140);
        waitSeconds(0.1);
        assertNull(pause.getChildScene());
        assertSame(pause, game.getChildScene());

        // restart: the level again, played once more
        tapScreen(475, 222);
        waitSeconds(1);
        assertEquals(2, SharedPrefsManager.getInstance().getInt("countPlay 10"));
        assertTrue(rm.gameScene != game && rm.engine.getScene() == rm.gameScene);
        assertEquals(10, rm.gameScene.currentLevel);
        waitSeconds(3.5);
        tapScreen(510, 152);
        waitSeconds(0.1);
        tapScreen(1140, 650);
        waitSeconds(1);
        // select level
        tapScreen(725, 222);
        waitSeconds(1);
        assertTrue(rm.engine.getScene() instanceof LevelSelectScene);
        assertNull(rm.camera.getHUD());
        // the level left is not paused again
        PauseScene left = (PauseScene) rm.gameScene.getChildScene();
        backgroundAndBack();
        assertSame(left, rm.gameScene.getChildScene());
    }
}
