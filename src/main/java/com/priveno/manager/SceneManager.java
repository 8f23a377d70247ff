package com.priveno.manager;

import com.priveno.base.BaseScene;
import com.priveno.scene.GameScene;
import com.priveno.scene.LevelSelectScene;
import com.priveno.scene.LoadingScene;
import com.priveno.scene.MainMenuScene;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * Switches between the screens. A switch shows the loading scene and unloads the graphics of the
 * screen being left, then on the engine's next update loads the next screen's graphics and sets
 * its new scene. Leaving the game scene unloads nothing here: every caller has already called
 * gameScene.unloadScene().
 */
public class SceneManager {
    private static final SceneManager INSTANCE = new SceneManager();

    private final ResourcesManager resourcesManager = ResourcesManager.getInstance();
    private LoadingScene loadingScene;
    private SceneType currentSceneType;

    public enum SceneType {
        SCENE_SPLASH,
        SCENE_MENU,
        SCENE_LEVEL_SELECT,
        SCENE_LOADING,
        SCENE_GAME,
    }

    public static SceneManager getInstance() {
        return INSTANCE;
    }

    private void setScene(BaseScene scene) {
        resourcesManager.engine.setScene(scene);
        currentSceneType = scene.getSceneType();
    }

    /**
     * Runs load 0.1 s later, on the update thread, while the loading scene is drawn.
     */
    private void afterLoadingShown(final Engine engine, final Runnable load) {
        engine.registerUpdateHandler(new TimerHandler(0.1f, false, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                engine.unregisterUpdateHandler(pTimerHandler);
                load.run();
            }
        }));
    }

    public void createSplashScene(BaseGameActivity.OnCreateSceneCallback pOnCreateSceneCallback) {
        resourcesManager.initSplashScreenGraphics();
        Scene splashScene = new Scene();
        splashScene.attachChild(new Sprite(resourcesManager.camera.getCenterX(), resourcesManager.camera.getCenterY(),
                resourcesManager.splash_region, resourcesManager.vbom));
        currentSceneType = SceneType.SCENE_SPLASH;
        pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
    }

    /**
     * The loading screen stays loaded: the level select draws its background too.
     */
    public void createMenuScene() {
        resourcesManager.loadMainMenuGraphics();
        resourcesManager.loadSounds();
        resourcesManager.loadLoadingScreen();
        loadingScene = new LoadingScene();
        setScene(new MainMenuScene());
        resourcesManager.unloadSplashScreenGraphics();
    }

    /**
     * Called from the main menu and from the game scene's overlays and windows.
     */
    public void loadLevelSelectScene(final Engine mEngine) {
        if (currentSceneType == SceneType.SCENE_MENU) {
            resourcesManager.unLoadMainMenuGraphics();
        }
        setScene(loadingScene);
        afterLoadingShown(mEngine, () -> {
            resourcesManager.loadLevelSelectGraphics();
            setScene(new LevelSelectScene());
        });
    }

    /**
     * Called from the level select only.
     */
    public void loadMenuScene(final Engine mEngine) {
        resourcesManager.unLoadLevelSelectGraphics();
        setScene(loadingScene);
        afterLoadingShown(mEngine, () -> {
            resourcesManager.loadMainMenuGraphics();
            setScene(new MainMenuScene());
        });
    }

    /**
     * Called from the level select and from the level complete window's next-level button. The
     * menu music, still playing in the level select, is paused; the level brings its own.
     */
    public void loadGameScene(final Engine mEngine, final int level) {
        resourcesManager.currentLevelForLoading = level;
        loadingScene.changeFrame();
        if (currentSceneType == SceneType.SCENE_LEVEL_SELECT) {
            resourcesManager.unLoadLevelSelectGraphics();
            if (resourcesManager.menu_music != null) {
                resourcesManager.menu_music.pause();
            }
        }
        setScene(loadingScene);
        afterLoadingShown(mEngine, () -> {
            resourcesManager.loadGameGraphics(level);
            setScene(new GameScene());
        });
    }

    /**
     * Called from the game scene's overlays and windows, after gameScene.unloadScene().
     */
    public void restartGameScene(final Engine mEngine, final int level) {
        loadGameScene(mEngine, level);
    }
}
