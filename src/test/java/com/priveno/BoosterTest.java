/*
 * Drives level 1 into the booster offer, first after the countdown and then after each restart
 * from game over. The tests check the offer's text, the player's state after a claim, and the
 * counters kept in shared preferences. Both tests close the offer through cancel, which checks
 * that play resumes.
 */
package com.priveno;

import static com.priveno.LevelPlay.*;
import static com.priveno.start.GameStart.*;
import static org.junit.Assert.*;

import com.priveno.extras.BoosterScene;
import com.priveno.manager.ResourcesManager;
import com.priveno.manager.SharedPrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h704dp-land-mdpi")
public class BoosterTest {

    /**
     * Reads an int counter that the game stores in shared preferences.
     */
    private static int prefs(String key) {
        return SharedPrefsManager.getInstance().getInt(key);
    }

    /** Cancels the offer: play goes on. */
    private static void cancel() {
        tapSprite("cancel.png");
        assertNull(game().getChildScene());
        // A HUD y of 0 means the overlay is gone and play goes on.
        assertEquals(0, ResourcesManager.getInstance().camera.getHUD().getY(), 0);
        assertTrue(game().music.isPlaying());
    }

    @Test
    public void newBoosterOfferClaimedThroughRewardedAdThenCancelled() {
        startLevel1();
        assertTrue(game().getChildScene() instanceof BoosterScene);
        assertTrue(screen(), screen().contains("text \"1 Power\""));
        tapSprite("claim.png");
        assertEquals(1, game().player.state);
        assertEquals(0, prefs("skipNewBooster"));
        cancel();
        // The skip counter rises on cancel, not on claim.
        assertEquals(1, prefs("skipNewBooster"));
    }

    @Test
    public void restartAfterGameOverOffersReviveBoosterAndBombOnTheThird() {
        startLevel1();
        cancel();
        for (int restart = 1; restart <= 3; restart++) {
            // the player runs into a walking turtle, skips the revive and restarts
            touch(turtle(game().player.getX() + 30, game().player.getY()));
            waitSeconds(0.5);
            tapSprite("skip_button.png");
            tapSprite("restart_button.png");
            waitSeconds(6);
            // Each restart adds one to timeRevive, so it follows the loop counter.
            assertEquals(restart, prefs("timeRevive"));
            String offer = screen();
            assertTrue(offer, offer.contains("text \"BOOSTERS\""));
            if (restart < 3) {
                // by chance
                assertTrue(offer, offer.contains("text \"1 Shield\"") || offer.contains("text \"1 Power\""));
            } else {
                assertTrue(offer, offer.contains("text \"1 Bomb\""));
                tapSprite("claim.png");
                assertEquals(2, game().player.state);
                assertEquals(0, prefs("skipReviveBooster"));
            }
            cancel();
            // Cancels on restarts 1 and 2 give 1, then 2. The claim on restart 3 resets the count
            // to 0, and the cancel after it gives 1.
            assertEquals(restart < 3 ? restart : 1, prefs("skipReviveBooster"));
        }
    }
}
