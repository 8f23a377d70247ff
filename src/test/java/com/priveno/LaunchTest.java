package com.priveno;

import static com.priveno.start.GameStart.launch;
import static com.priveno.start.GameStart.screen;
import static com.priveno.start.GameStart.tap;
import static com.priveno.start.GameStart.waitSeconds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.priveno.manager.ResourcesManager;
import com.priveno.scene.MainMenuScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import util.PlayGamesPrefUtil;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h704dp-land-mdpi")
public class LaunchTest {

    @Test
    public void firstLaunchShowsMenuWithBonusCoins() {
        launch();
        assertTrue(ResourcesManager.getInstance().engine.getScene() instanceof MainMenuScene);
        assertEquals(500, PlayGamesPrefUtil.getInstance(ResourcesManager.getInstance().activity).getInt("coinsCollectedGP", 0));
        tap(510, 152);
        waitSeconds(1);
        assertTrue(screen(), screen().contains("text \"500\""));
    }

    @Test
    public void secondLaunchStartsFresh() {
        launch();
        assertTrue(ResourcesManager.getInstance().engine.getScene() instanceof MainMenuScene);
    }
}
