package com.priveno.object.enemies;

import static com.priveno.LevelPlay.*;
import static com.priveno.start.GameStart.activity;
import static com.priveno.start.GameStart.waitSeconds;
import static org.junit.Assert.*;

import com.badlogic.gdx.physics.box2d.Fixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import util.PlayGamesPrefUtil;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h704dp-land-mdpi")
public class TurtleTest {

    /** The player meets the turtle, dx to its side and dy above its middle. */
    private static void hit(Turtle turtle, float dx, float dy) {
        game().player.setPosition(turtle.getX() + dx, turtle.getY() + dy);
        touch(turtle);
        waitSeconds(0.1);
    }

    /** The player lands on it, from its left (dx < 0) or right. */
    private static void land(Turtle turtle, float dx) {
        hit(turtle, dx, game().player.getHeight());
    }

    private static void assertShell(Turtle turtle) {
        assertTrue(turtle.isSuspended());
        assertEquals(0, turtle.body.getLinearVelocity().x, 0);
        assertEquals(8, turtle.getCurrentTileIndex());
    }

    @Test
    public void landedOnItShellsWakesKickedSlidesHitStopsBulletKills() {
        startLevel1();
        tapSprite("cancel.png");
        Turtle turtle = turtle(600, 300);
        // it walks to the left
        waitSeconds(0.5);
        assertEquals(536, turtle.getX(), 4);
        land(turtle, -10);
        assertShell(turtle);
        waitSeconds(3.5);
        assertTrue(turtle.isSuspended());
        waitSeconds(0.6);
        assertFalse(turtle.isSuspended());
        assertEquals(-4, turtle.body.getLinearVelocity().x, 0);

        // shelled again, then kicked away from the player
        land(turtle, -10);
        assertShell(turtle);
        land(turtle, -10);
        assertTrue(turtle.isSliding);
        assertFalse(turtle.isSuspended());
        for (Fixture fixture : turtle.body.getFixtureList()) {
            assertEquals(0x10, fixture.getFilterData().categoryBits);
            assertEquals(0x0F, fixture.getFilterData().maskBits);
        }
        // the wake-up timer no longer stops it
        waitSeconds(4.5);
        assertEquals(15, turtle.body.getLinearVelocity().x, 0);
        // a hit stops the sliding shell; the next kicks it, now to the left
        land(turtle, -10);
        assertFalse(turtle.isSliding);
        assertEquals(0, turtle.body.getLinearVelocity().x, 0);
        land(turtle, 10);
        assertEquals(-15, turtle.body.getLinearVelocity().x, 0);
        assertFalse(game().player.dead);

        // bullets kill a walking turtle and a shell, which then stays dead
        Turtle walking = turtle(800, 300);
        walking.isKilledByBullet = 1;
        walking.ManageCollision();
        assertTrue(walking.isDead());
        assertFalse(walking.isVisible() || walking.body.isActive());
        // and no longer touches the player
        hit(walking, 30, 0);
        assertFalse(game().player.dead);
        Turtle shell = turtle(1000, 300);
        land(shell, -10);
        shell.isKilledByBullet = -1;
        shell.ManageCollision();
        waitSeconds(4.5);
        assertTrue(shell.isDead());
        assertFalse(shell.isVisible() || shell.body.isActive());

        // the level counts one enemy killed: a turtle that dies under the player with a bullet in it
        Turtle shot = turtle(1200, 300);
        shot.isKilledByBullet = 1;
        land(shot, -10);
        assertTrue(shot.isDead());
        finish(0, 0);
        assertEquals(1, PlayGamesPrefUtil.getInstance(activity).getInt("enemiesKilledGP", 0));
    }
}
