/*
 * Seeds level results straight into the "level_prefs" file before launching, then checks the level
 * select: open and locked level buttons, star tiles and the castle, paging between worlds,
 * unloading on the way back to the menu, the world it opens on, and the daily cap on rewarded
 * videos. Taps, waits and screen() come from GameStart.
 */
package com.priveno;

import static com.priveno.LevelPlay.openLevelSelect;
import static com.priveno.start.GameStart.launch;
import static com.priveno.start.GameStart.screen;
import static com.priveno.start.GameStart.tap;
import static com.priveno.start.GameStart.waitSeconds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.priveno.manager.ResourcesManager;
import com.priveno.scene.GameScene;
import com.priveno.scene.LevelSelectScene;
import com.priveno.scene.LoadingScene;
import com.priveno.scene.MainMenuScene;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h704dp-land-mdpi")
public class LevelSelectTest {

    /**
     * Opens a named private preferences file of Robolectric's application, so the tests can write
     * and read the game's files by name.
     */
    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    static Object scene() {
        return ResourcesManager.getInstance().engine.getScene();
    }

    /** The star tiles shown, in level order. */
    private static String stars(IEntity entity, StringBuilder out) {
        // Walks depth-first over the whole entity tree, appending the tile index of each
        // TiledSprite whose texture region prints as "stars.png"; the recursive calls share out,
        // so only the outermost return value matters.
        for (int i = 0; i < entity.getChildCount(); i++) {
            IEntity child = entity.getChildByIndex(i);
            if (child instanceof TiledSprite && ((TiledSprite) child).getTextureRegion().toString().equals("stars.png")) {
                out.append(((TiledSprite) child).getCurrentTileIndex());
            }
            stars(child, out);
        }
        return out.toString();
    }

    @Test
    public void locksStarsCastlesAndALevelStart() {
        prefs("level_prefs").edit().putString("points0", "9,3;9,1;9,2;9,3;9,3;9,3;9,3;9,3;9,3;9,1;").apply();
        openLevelSelect();
        String shown = screen();
        // Results ("coins,stars") of levels 1-10: levels 1-11 open, 10 a castle, 12 on locked; world 1 locked without its flag.
        assertTrue(shown, shown.contains("text \"9\"") && shown.contains("text \"11\" at 300,315"));
        assertTrue(shown, shown.contains("sprite castle.png at 900,470"));
        assertFalse(shown, shown.contains("text \"10\"") || shown.contains("text \"12\"") || shown.contains("text \"21\""));
        // Tile = stars - 1: results 3,1,2,3,3,3,3,3,3,1 give 2,0,1,2,2,2,2,2,2,0.
        assertEquals("2012222220", stars((IEntity) scene(), new StringBuilder()));

        // A locked level neither starts loading nor counts a play.
        tap(450, 320); // level 12: locked
        waitSeconds(1);
        assertTrue(scene() instanceof LevelSelectScene);
        assertEquals(0, prefs("shared_prefs_manager").getInt("countPlay 12", 0));

        tap(300, 320); // level 11
        // The loading scene comes at once and the game scene within two seconds, and countPlay for
        // level 11 goes to 1.
        assertTrue(scene() instanceof LoadingScene);
        waitSeconds(2);
        assertTrue(scene() instanceof GameScene);
        assertEquals(11, ResourcesManager.getInstance().currentLevelForLoading);
        assertEquals(1, prefs("shared_prefs_manager").getInt("countPlay 11", 0));
    }

    @Test
    public void unlockedWorldPagingAndBack() {
        // All 20 levels of world 0 have three stars, plus the world 1 flag is set.
        prefs("level_prefs").edit().putString("points0", "9,3;".repeat(20)).putBoolean("world_unlocked1", true).apply();
        openLevelSelect();
        // Opens on the unlocked world 1: only its first level is open.
        String shown = screen();
        assertTrue(shown, shown.contains("text \"21\" at 300,615"));
        assertFalse(shown, shown.contains("text \"22\"") || shown.contains("text \"41\""));

        tap(80, 370); // back one world
        waitSeconds(1);
        assertTrue(screen().contains("text \"1\" at 300,615"));
        assertTrue(screen().contains("sprite castle.png at 900,170"));
        tap(1120, 370); // forward again
        waitSeconds(1);
        assertTrue(screen().contains("text \"21\" at 300,615"));

        Scene levelSelect = (Scene) scene();
        // Kept before leaving, so that afterwards the test can check that unloading emptied it.
        IEntity levels = levelSelect.getChildByIndex(levelSelect.getChildCount() - 1);
        tap(120, 120); // back to the menu
        waitSeconds(2);
        assertTrue(scene() instanceof MainMenuScene);
        // the level select was unloaded, each child emptied
        assertEquals(0, levels.getChildCount());

        // asked for world 0 (as after a level of it), it opens there
        ResourcesManager.getInstance().setLevelSelectWorld = 0;
        tap(30, 30); // closes the sale popup
        tap(600, 200);
        waitSeconds(3);
        assertTrue(screen(), screen().contains("text \"1\" at 300,615"));
    }

    @Test
    public void videoRewardStopsAtFiftyADay() {
        openLevelSelect();
        // The counter key is per day, using the epoch milliseconds of today's local midnight;
        // seeding 49 leaves one video before the cap of 50.
        String key = "watchRewardedVideoCount-" + LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        SharedPreferences games = prefs("play_games_prefs");
        games.edit().putInt(key, 49).apply();

        // The fiftieth video pays 50 coins, taking the balance from 500 to 550, and raises the
        // count to 50.
        tap(1120, 580);
        waitSeconds(1);
        assertEquals("You got 50 coins!", ShadowToast.getTextOfLatestToast());
        assertEquals(550, games.getInt("coinsCollectedGP", 0));
        assertEquals(50, games.getInt(key, 0));

        // The fifty-first video is refused with a toast and pays nothing.
        tap(1120, 580);
        waitSeconds(1);
        assertEquals("You have reached today's video reward limit. Come back tomorrow!", ShadowToast.getTextOfLatestToast());
        assertEquals(550, games.getInt("coinsCollectedGP", 0));
    }
}
