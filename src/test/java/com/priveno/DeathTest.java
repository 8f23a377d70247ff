package com.priveno;

import static com.priveno.GameSceneTest.tapScreen;
import static com.priveno.LevelPlay.toLevelSelect;
import static com.priveno.start.GameStart.launch;
import static com.priveno.start.GameStart.screen;
import static com.priveno.start.GameStart.tap;
import static com.priveno.start.GameStart.waitSeconds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.priveno.extras.BoosterScene;
import com.priveno.manager.ResourcesManager;
import com.priveno.manager.SharedPrefsManager;
import com.priveno.object.Player;
import com.priveno.object.enemies.Turtle;
import com.priveno.scene.GameOverScene;
import com.priveno.scene.GameScene;
import com.priveno.scene.LevelSelectScene;
import com.priveno.scene.RespawnScene;

import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Iterator;

/** Death with its respawn overlay, game over, and GameScene's COLLISION_STATE rule. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h704dp-land-mdpi")
public class DeathTest {

    private final ResourcesManager rm = ResourcesManager.getInstance();
    private GameScene game;

    /** Level 1, after the countdown, with the booster offer cancelled. */
    private Player playLevel1() {
        launch();
        toLevelSelect();
        tap(300, 620);
        waitSeconds(4.5);
        tapScreen(510, 152);
        waitSeconds(0.1);
        game = rm.gameScene;
        return game.player;
    }

    /** A turtle whose middle is dy above the player's middle, 40 to its right. */
    private Turtle turtle(float dy) {
        return new Turtle(game.player.getX() + 40, game.player.getY() + dy, rm.turtle_region, rm.vbom, 4, game.physicsWorld,
                BodyDef.BodyType.StaticBody, PhysicsFactory.createFixtureDef(1, 0, 0), (short) 0, (short) 0, rm.camera) {
        };
    }

    /** Delivers a contact as the physics engine would; the enemy comes first or second. */
    private void touch(Object enemy, boolean enemyFirst) {
        Fixture player = game.player.body.getFixtureList().get(0), other = null;
        for (Iterator<Body> bodies = game.physicsWorld.getBodies(); bodies.hasNext(); ) {
            Body body = bodies.next();
            if (body.getUserData() == enemy) {
                other = body.getFixtureList().get(0);
            }
        }
        game.physicsWorld.getContactListener().beginContact(enemyFirst ? new Contact(other, player) : new Contact(player, other));
    }

    private void sideContactKills() {
        touch(turtle(0), false);
        assertTrue(game.player.dead);
        assertTrue(game.getChildScene() instanceof RespawnScene);
        assertFalse(game.music.isPlaying());
        assertEquals(1000, rm.camera.getHUD().getY(), 0);
    }

    @Test
    public void contactsFollowTheCollisionRulesThenReviveAndSkip() {
        Player player = playLevel1();
        float half = player.getHeight() / 2;
        // NO_COLLISION: a dead enemy, even from the side
        Turtle dead = turtle(0);
        dead.decreaseLife(1);
        touch(dead, true);
        assertFalse(player.dead);
        // ENEMY_DIE: landing on it (feet above its middle); the enemy takes the hit
        Turtle below = turtle(-half - 1);
        touch(below, true);
        assertTrue(below.isSuspended());
        // ENEMY_DIE: from the side under star protection
        Turtle side = turtle(0);
        player.setProtectedByStar(5);
        touch(side, false);
        assertTrue(side.isSuspended());
        player.setProtectedByStar(0);
        // a resting shell is harmless from the side too
        touch(side, true);
        assertFalse(player.dead);
        // PLAYER_DIE: from the side (feet at its middle); a grown player only drops a state
        player.increasePlayerState(1);
        touch(turtle(-half), true);
        assertEquals(0, player.state);
        assertFalse(player.dead);
        assertNull(game.getChildScene());
        sideContactKills();
        assertTrue(screen(), screen().contains("text \" 5 \""));
        waitSeconds(1);
        assertTrue(screen(), screen().contains("text \"4\""));

        // revive through a rewarded ad: back at the start, play goes on
        tapScreen(505, 217);
        waitSeconds(0.1);
        assertNull(game.getChildScene());
        assertFalse(player.dead);
        assertEquals(100, player.getX(), 0);
        assertEquals(300, player.getY(), 20);
        assertTrue(game.music.isPlaying());
        assertEquals(0, rm.camera.getHUD().getY(), 0);
        assertFalse(rm.gameFinishedInApp);
        assertEquals(2, SharedPrefsManager.getInstance().getInt("countPlay 1"));

        // skip: game over, then the level select
        sideContactKills();
        tapScreen(695, 217);
        waitSeconds(0.1);
        assertTrue(game.getChildScene() instanceof GameOverScene);
        assertTrue(screen(), screen().contains("text \"Level 1\""));
        tapScreen(695, 217);
        waitSeconds(1);
        assertTrue(rm.engine.getScene() instanceof LevelSelectScene);
        assertNull(rm.camera.getHUD());
    }

    @Test
    public void countdownRunsOutIntoGameOverWhoseRestartOffersRevive() {
        playLevel1();
        sideContactKills();
        waitSeconds(4.5);
        assertTrue(game.getChildScene() instanceof RespawnScene);
        waitSeconds(0.6);
        assertTrue(game.getChildScene() instanceof GameOverScene);
        tapScreen(505, 217);
        waitSeconds(4.5);
        GameScene again = rm.gameScene;
        assertEquals(1, SharedPrefsManager.getInstance().getInt("timeRevive"));
        assertEquals(2, SharedPrefsManager.getInstance().getInt("countPlay 1"));
        // the revive offer, once: the flag is used up
        assertTrue(again.getChildScene() instanceof BoosterScene);
        assertTrue(screen(), screen().contains("text \"BOOSTERS\""));
        assertFalse(SharedPrefsManager.getInstance().getBoolean("isSpawn"));
    }
}
