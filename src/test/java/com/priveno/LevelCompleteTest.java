/*
 * Finishes levels through LevelPlay's fake coin and flag contacts and checks what the
 * level-complete window, and after level 160 the game-complete window, leave behind: each world's
 * results string of "coins,stars;" entries, the play-games totals for levels finished, total score
 * and coins, the score count-up, the rate dialog, the x2 coin bonus and the replay rules. The
 * helpers gp, points and star read that state back; play and selectLevel move between levels.
 */
package com.priveno;

import static com.priveno.LevelPlay.*;
import static com.priveno.start.GameStart.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.priveno.extras.LevelCompleteWindow;
import com.priveno.manager.ResourcesManager;
import com.priveno.manager.SceneManager;
import com.priveno.manager.SharedPrefsManager;
import com.priveno.scene.LevelSelectScene;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import util.LevelPrefUtil;
import util.PlayGamesPrefUtil;

/** LevelCompleteWindow and, on the last level, GameCompleteWindow. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h704dp-land-mdpi")
public class LevelCompleteTest {

    private static int gp(String key) {
        return PlayGamesPrefUtil.getInstance(activity).getInt(key, 0);
    }

    /**
     * In these tests world 0 holds levels 1-20 and world 7 levels 141-160, one entry per finished
     * level in order.
     */
    private static String points(int world) {
        return LevelPrefUtil.getInstance(activity).getString("points" + world, "");
    }

    /** The player starts the next level: its countdown, then the booster offer, cancelled. */
    private static void play(int level) {
        // Six seconds covers the load and the countdown, after which the booster offer is up to be
        // cancelled.
        waitSeconds(6);
        assertEquals(level, game().currentLevel);
        tapSprite("cancel.png");
    }

    /** The tile of the level-complete window's star n: 0 earned, 1 not. */
    private static int star(int n) {
        // Star sprites sit at child path 0, 0 of the window, star n at index n - 1; without a
        // window, the screen dump goes into the failure.
        for (int i = 0; i < game().getChildCount(); i++) {
            if (game().getChildByIndex(i) instanceof LevelCompleteWindow) {
                IEntity crown = game().getChildByIndex(i).getChildByIndex(0).getChildByIndex(0);
                return ((TiledSprite) crown.getChildByIndex(n - 1)).getCurrentTileIndex();
            }
        }
        throw new AssertionError(screen());
    }

    private static void selectLevel() {
        tapSprite("select_level_button.png");
        assertTrue(ResourcesManager.getInstance().engine.getScene() instanceof LevelSelectScene);
        // as from the menu, it fills the screen
        assertEquals(352, ResourcesManager.getInstance().camera.getCenterY(), 0);
    }

    @Test
    public void finishSavesStarsAndTotalsCountsUpRatesDoublesCoinsAndGoesOn() {
        startLevel1();
        tapSprite("cancel.png");
        // Seeded here so the check after level 2 starts can show it reset to 0.
        SharedPrefsManager.getInstance().putInt("timeRevive", 2);
        finish(100, 70);
        assertTrue(SharedPrefsManager.getInstance().getBoolean("level 1"));
        // 70 of 100 coins, under 80%: two stars
        assertEquals("70,2;", points(0));
        assertEquals(1, gp("levelsFinishedGP"));
        assertEquals(70, gp("totalScoreGP"));
        // 570 is the 500 start balance plus the 70 coins collected.
        assertEquals(570, gp("coinsCollectedGP"));
        // next does nothing before 2.5 s
        tapSprite("arrow_150.png");
        // The pattern matches 0 to 59, so the score is still counting up and the early tap did not
        // leave the window.
        assertTrue(screen(), screen().matches("(?s).*text \"Score:\t[1-5]?[0-9]\".*"));
        waitSeconds(3);
        assertTrue(screen(), screen().contains("text \"Score:\t70\""));

        // The rate dialog follows the count-up; its positive button stores gameRated and starts an
        // intent with a market: URI.
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(com.priveno.jikor.R.string.rate), shadowOf(rate).getMessage());
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitSeconds(0.1);
        assertTrue(LevelPrefUtil.getInstance(activity).getBoolean("gameRated", false));
        assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());

        // x2 coins: the bonus is the level's coins, at least 10
        tapSprite("x2coin_button.png");
        // 640 = 570 + 70, the level's coins, which are above the 10 minimum.
        assertEquals(640, gp("coinsCollectedGP"));
        assertEquals("You got 70 coins!", ShadowToast.getTextOfLatestToast());
        assertFalse(screen().contains("x2coin_button.png"));

        tapSprite("arrow_150.png");
        play(2);
        assertEquals(0, SharedPrefsManager.getInstance().getInt("timeRevive"));
        // Clears the latest dialog so the final assertNull sees only dialogs opened after level 2.
        ShadowAlertDialog.reset();
        // No coins at all still saves three stars, and the bonus shown is the 10-coin minimum.
        finish(0, 0);
        assertEquals("70,2;0,3;", points(0));
        assertEquals(2, gp("levelsFinishedGP"));
        assertTrue(screen(), screen().contains("text \"+10 coins\""));
        // no rate dialog once rated
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void replayKeepsALowerScoreAndReplacesWithAHigherOne() {
        startLevel1();
        tapSprite("cancel.png");
        // Four coins placed and three collected: 3 of 4 is 75%.
        coins(4, 3);
        // the HUD store opened and closed at once keeps the collected coins
        GameSceneTest.tapScreen(1030, 650);
        waitSeconds(0.1);
        GameSceneTest.tapScreen(600, 140);
        waitSeconds(0.5);
        assertTrue(screen(), screen().contains("text \"503\" at 150,650"));
        flag();
        assertEquals(503, gp("coinsCollectedGP"));
        // a first result needs 80% for three stars, and the count-up lights no third star
        assertEquals("3,2;", points(0));
        waitSeconds(3);
        assertEquals(1, star(3));
        tapSprite("restart_button.png");
        play(1);
        // A replay scoring 2, below the saved 3, leaves the result and the finished count alone,
        // yet the total score still adds it: 3 + 2 = 5.
        finish(2, 2);
        assertEquals("3,2;", points(0));
        assertEquals(1, gp("levelsFinishedGP"));
        assertEquals(5, gp("totalScoreGP"));
        waitSeconds(3);
        selectLevel();
        tap(300, 620);
        play(1);
        finish(8, 6);
        // a better result needs 80% for three stars too
        assertEquals("6,2;", points(0));
        // 11 = 5 + 6: every finish adds its score to the total, including one that replaces an
        // earlier result.
        assertEquals(11, gp("totalScoreGP"));
    }

    @Test
    public void lastLevelCompletesTheGameSavingResultAndTotals() {
        openLevelSelect();
        // levels 141 to 159 finished with one star
        String world7 = "1,1;".repeat(19);
        LevelPrefUtil levels = LevelPrefUtil.getInstance(activity);
        levels.edit().putString("points7", world7).putBoolean("world_unlocked7", true).apply();
        SceneManager.getInstance().loadGameScene(ResourcesManager.getInstance().engine, 160);
        play(160);
        finish(4, 3);
        assertTrue(screen(), screen().contains("text \"Congratulations!\"") && screen().contains("text \"You have finished every level!\""));
        assertTrue(levels.getBoolean("world_unlocked8", false));
        assertEquals(world7 + "3,2;", points(7));
        // The count is 20 although one level was played here: it includes the 19 results written
        // to prefs, while total score and coins hold only this play.
        assertEquals(20, gp("levelsFinishedGP"));
        assertEquals(3, gp("totalScoreGP"));
        assertEquals(503, gp("coinsCollectedGP"));
        selectLevel();
        // the level select opens on the last world; level 160 is its last button
        tap(900, 170);
        play(160);
        finish(2, 2);
        assertEquals(world7 + "3,2;", points(7));
        assertEquals(20, gp("levelsFinishedGP"));
        // A lower replay still adds its 2 coins to the coins total.
        assertEquals(505, gp("coinsCollectedGP"));
        selectLevel();
        tap(900, 170);
        play(160);
        finish(8, 6);
        assertEquals(world7 + "6,2;", points(7));
        // 11 = 3 + 2 + 6, the three plays of level 160.
        assertEquals(11, gp("totalScoreGP"));
    }
}
