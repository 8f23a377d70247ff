package com.priveno.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.priveno.manager.ResourcesManager;
import com.priveno.manager.SceneManager;
import com.priveno.specials.GameActivity;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Locale;

/**
 * The start: plays the device's part and no more. It launches GameActivity as a device would (the
 * package carries a signing certificate; nothing destroys the activity, whose onDestroy ends the
 * process), lets the engine run until the main menu shows and prints what the screen shows. Taps given
 * in -Dtaps ("x,y seconds;x,y seconds", scene coordinates) go through the activity's touch path, and
 * the screen is printed again after each. Tests use the same helpers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h704dp-land-mdpi")
public class GameStart {

    public static GameActivity activity;
    public static ActivityController<GameActivity> controller;

    /** Launches the game and runs it until the main menu shows. */
    public static GameActivity launch() {
        start();
        waitSeconds(3);
        return activity;
    }

    /** Launches the game in a new process, as a device does, and returns at once. */
    public static void start() {
        freshProcess(ResourcesManager.class);
        freshProcess(SceneManager.class);
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(packageName).signatures =
                new Signature[] { new Signature("3082016a30820113a0030201020204") };
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
    }

    /**
     * A device starts the game in a new process; Robolectric keeps static state between tests, so
     * the singleton's fields are given the values of a new instance.
     */
    private static void freshProcess(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object fresh = constructor.newInstance();
            Object instance = type.getMethod("getInstance").invoke(null);
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(instance, field.get(fresh));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the engine and the main looper run for the given time. */
    public static void waitSeconds(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** Taps the screen at a point of the scene, through the activity's touch path. */
    public static void tap(float x, float y) {
        Camera camera = ResourcesManager.getInstance().camera;
        View view = activity.findViewById(android.R.id.content);
        int[] origin = new int[2];
        view.getLocationInWindow(origin);
        float left = camera.getCenterX() - camera.getWidth() / 2;
        float bottom = camera.getCenterY() - camera.getHeight() / 2;
        float px = origin[0] + (x - left) * view.getWidth() / camera.getWidth();
        float py = origin[1] + (camera.getHeight() - (y - bottom)) * view.getHeight() / camera.getHeight();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
            MotionEvent event = MotionEvent.obtain(now, now, action, px, py, 0);
            activity.dispatchTouchEvent(event);
            event.recycle();
            waitSeconds(0.05);
        }
    }

    /** What the screen shows: each visible text and sprite with its scene position. */
    public static String screen() {
        StringBuilder out = new StringBuilder();
        Scene scene = ResourcesManager.getInstance().engine.getScene();
        for (int depth = 0; scene != null; depth++, scene = scene.getChildScene()) {
            out.append(depth == 0 ? "scene " : "child scene ").append(scene.getClass().getSimpleName()).append('\n');
            describe(scene, out);
        }
        Scene hud = ResourcesManager.getInstance().camera.getHUD();
        if (hud != null && hud.isVisible()) {
            out.append("HUD\n");
            describe(hud, out);
        }
        return out.toString();
    }

    private static void describe(IEntity entity, StringBuilder out) {
        for (int i = 0; i < entity.getChildCount(); i++) {
            IEntity child = entity.getChildByIndex(i);
            if (!child.isVisible() || child instanceof Scene) {
                continue;
            }
            float[] at = entity.convertLocalCoordinatesToSceneCoordinates(child.getX(), child.getY());
            String where = String.format(Locale.US, " at %.0f,%.0f", at[0], at[1]);
            if (child instanceof Text) {
                out.append("  text \"").append(((Text) child).getText()).append('"').append(where).append('\n');
            } else if (child instanceof Sprite) {
                out.append("  sprite ").append(((Sprite) child).getTextureRegion()).append(where).append('\n');
            }
            describe(child, out);
        }
    }

    @Test
    public void play() {
        launch();
        System.out.println(screen());
        String taps = System.getProperty("taps", "").trim();
        for (String step : taps.isEmpty() ? new String[0] : taps.split(";")) {
            String[] parts = step.trim().split("[ ,]+");
            tap(Float.parseFloat(parts[0]), Float.parseFloat(parts[1]));
            waitSeconds(parts.length > 2 ? Double.parseDouble(parts[2]) : 1);
            System.out.println("after tap at " + parts[0] + "," + parts[1] + ":\n" + screen());
        }
    }
}
