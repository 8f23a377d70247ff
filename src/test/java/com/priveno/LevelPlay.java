package com.priveno;

import static com.priveno.start.GameStart.launch;
import static com.priveno.start.GameStart.screen;
import static com.priveno.start.GameStart.tap;
import static com.priveno.start.GameStart.waitSeconds;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.priveno.manager.ResourcesManager;
import com.priveno.object.enemies.Turtle;
import com.priveno.scene.GameScene;
import com.priveno.scene.LevelSelectScene;

import org.andengine.extension.physics.box2d.PhysicsFactory;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Plays the player's and the physics engine's part in a level. */
public class LevelPlay {

    public static GameScene game() {
        return ResourcesManager.getInstance().gameScene;
    }

    /** Launches, then goes on to the level select. */
    public static void openLevelSelect() {
        launch();
        toLevelSelect();
    }

    /** From the menu of a first launch: closes the daily reward and taps play. */
    public static void toLevelSelect() {
        tap(510, 152);
        waitSeconds(1);
        tap(600, 200);
        waitSeconds(3);
        assertTrue(screen(), ResourcesManager.getInstance().engine.getScene() instanceof LevelSelectScene);
    }

    /** ... then level 1, and waits through the countdown. */
    public static void startLevel1() {
        openLevelSelect();
        tap(300, 620);
        waitSeconds(6);
    }

    /** Taps the last sprite of that image that screen() lists, and waits a second. */
    public static void tapSprite(String image) {
        Matcher at = Pattern.compile("sprite " + Pattern.quote(image) + " at (-?\\d+),(-?\\d+)").matcher(screen());
        String x = null, y = null;
        while (at.find()) {
            x = at.group(1);
            y = at.group(2);
        }
        if (x == null) {
            throw new AssertionError(image + " not on\n" + screen());
        }
        tap(Float.parseFloat(x), Float.parseFloat(y));
        waitSeconds(1);
    }

    private static void contact(Body body) {
        game().physicsWorld.getContactListener().beginContact(
                new Contact(game().player.body.getFixtureList().get(0), body.getFixtureList().get(0)));
    }

    /** The player touches the body whose user data is data. */
    public static void touch(Object data) {
        for (Iterator<Body> bodies = game().physicsWorld.getBodies(); bodies.hasNext(); ) {
            Body body = bodies.next();
            if (body.getUserData() == data) {
                contact(body);
            }
        }
    }

    private static Body box(String tag) {
        Body body = PhysicsFactory.createBoxBody(game().physicsWorld, 500, 300, 20, 20,
                BodyDef.BodyType.StaticBody, PhysicsFactory.createFixtureDef(0, 0, 0));
        body.setUserData(tag);
        return body;
    }

    /** Puts count coins in the level and collects some of them. */
    public static void coins(int count, int collected) {
        for (int i = 0; i < count; i++) {
            Body coin = box("coin");
            if (i < collected) {
                contact(coin);
            }
        }
    }

    /** The player reaches the flag. */
    public static void flag() {
        contact(box("flag"));
        waitSeconds(0.5);
    }

    /** Puts count coins in the level, collects some of them and reaches the flag. */
    public static void finish(int count, int collected) {
        coins(count, collected);
        flag();
    }

    /** A walking turtle; sliding, it collides by category 0x10 and mask 0x0F. */
    public static Turtle turtle(float x, float y) {
        ResourcesManager r = ResourcesManager.getInstance();
        Turtle turtle = new Turtle(x, y, r.beetle_region, r.vbom, 9, game().physicsWorld, BodyDef.BodyType.StaticBody,
                PhysicsFactory.createFixtureDef(1, 0, 0), (short) 0x0F, (short) 0x10, r.camera) {
        };
        game().attachChild(turtle);
        turtle.startMovement();
        return turtle;
    }
}
