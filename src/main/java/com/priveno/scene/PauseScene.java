/*
 * Builds a pause overlay that sits on top of the game scene as a child scene and fades in over one
 * second. All four buttons follow the same touch pattern: a press plays the bubble sound and a
 * release runs the action. Resume removes the overlay and restarts paused sound. Restart and level
 * select tear down both scenes, reset the camera and may show an interstitial ad before handing
 * control to SceneManager; the ad is limited by a stored timestamp and a remotely configured
 * interval. Store opens a store scene as a modal child of this overlay.
 */
package com.priveno.scene;

import com.priveno.manager.RemoteConfigManager;
import com.priveno.manager.ResourcesManager;
import com.priveno.manager.SceneManager;
import com.priveno.manager.SharedPrefsManager;
import com.priveno.specials.GameActivity;

import org.andengine.audio.music.Music;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import util.PlayGamesPrefUtil;

public class PauseScene extends Scene {
    private BoundCamera camera;
    private VertexBufferObjectManager vbom;
    private ResourcesManager resourcesManager;
    private GameScene parentScene;
    private Engine engine;
    private int currentLevel;
    /**
     * Music to resume when the player leaves the pause screen; it may be null, which the resume
     * handler checks.
     */
    private Music music;

    public PauseScene(BoundCamera camera,
                      ResourcesManager resourcesManager,
                      VertexBufferObjectManager vbom,
                      GameScene parentScene,
                      Engine engine,
                      int currentLevel,
                      Music music) {
        this.camera = camera;
        this.resourcesManager = resourcesManager;
        this.vbom = vbom;
        this.parentScene = parentScene;
        this.engine = engine;
        this.currentLevel = currentLevel;
        // createScene runs before music is assigned, but music is only read inside the resume
        // touch handler, so it is set by the time any tap arrives.
        createScene();
        this.music = music;
    }

    public void createScene() {
        setBackgroundEnabled(false);
        // The scene origin is moved to the camera centre, so every child offset below is measured
        // from the middle of the current view.
        setPosition(camera.getCenterX(), camera.getCenterY());
        // Starts fully transparent so the AlphaModifier registered at the end can fade the overlay
        // in.
        setAlpha(0f);
        Sprite pause_bg = new Sprite(0, 0, resourcesManager.pause_bg_region, vbom);
        attachChild(pause_bg);
        // The title tag is centred horizontally on the background and raised 215 units above its
        // middle.
        pause_bg.attachChild(new Sprite(pause_bg.getWidth() / 2, pause_bg.getHeight() / 2 + 215, resourcesManager.pauseTag, vbom));

        ButtonSprite resume_button = new ButtonSprite(0, 30, resourcesManager.resume_button_region, vbom) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                if (pSceneTouchEvent.isActionUp()) {
                    try {
                        // Flags game sound as playing again, then removes this overlay and its
                        // graphics and detaches it from the game scene so play continues
                        // underneath.
                        SharedPrefsManager.getInstance().putBoolean("isSoundGamePlaying", true);
                        resourcesManager.unloadScene(PauseScene.this);
                        resourcesManager.unLoadPauseGraphics();
                        parentScene.clearChildScene();
                        if (camera != null) {
                            camera.getHUD().setY(0);
                        }
                        if (music != null) {
                            music.resume();
                        }
                        resourcesManager.activity.setAdVisible(false);
                        // Boss music is resumed only during a boss fight and only if that sound
                        // was loaded.
                        if (resourcesManager.isBossFight && resourcesManager.bossFightSound != null) {
                            resourcesManager.bossFightSound.resume();
                        }
                    } catch (Exception ignored) { }
                } else if (pSceneTouchEvent.isActionDown()) {
                    // A press only gives audio feedback; the action waits for the release.
                    if (resourcesManager.bubble_sound != null) {
                        resourcesManager.bubble_sound.play();
                    }
                }
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };

        ButtonSprite restart_button = new ButtonSprite(-125, -130, resourcesManager.restart_button_region, vbom) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                if (pSceneTouchEvent.isActionUp()) {
                    // Resets the camera to a fixed 1200 by 704 world centred at 600, 352 (half of
                    // each size) and stops following any entity, so the next scene starts from a
                    // neutral view.
                    camera.setBounds(0, 0, 1200, 704);
                    camera.setChaseEntity(null);
                    camera.setCenter(600, 352);
                    parentScene.unloadScene();
                    resourcesManager.unloadScene(PauseScene.this);
                    resourcesManager.checkpointReached = false;
                    //update play count
                    if (!SharedPrefsManager.getInstance().getBoolean("level " + ResourcesManager.getInstance().gameScene.currentLevel)) {
                        SharedPrefsManager.getInstance().putInt("countPlay " + ResourcesManager.getInstance().gameScene.currentLevel,
                                SharedPrefsManager.getInstance().getInt("countPlay " + ResourcesManager.getInstance().gameScene.currentLevel) + 1);
                    }
                    
                    // Chỉ show ad khi đã đủ interval
                    if (System.currentTimeMillis() - PlayGamesPrefUtil.getInstance(resourcesManager.activity).getLong("last_pause_interstitial_show", 0) > RemoteConfigManager.getLong("pause_ads_interval") * 1000L) {
                        resourcesManager.activity.showInterstitial(new GameActivity.OnInterstitialListener() {
                            @Override
                            public void onGameInterstitialClosed() {
                                // Only a closed ad records the show time; a failed show leaves it
                                // unchanged, so the next restart or level select tries again.
                                PlayGamesPrefUtil.getInstance(resourcesManager.activity).edit().putLong("last_pause_interstitial_show", System.currentTimeMillis()).apply();
                                // Both callbacks restart the level, so whether the ad closes or
                                // fails to show, the restart still happens.
                                SceneManager.getInstance().restartGameScene(engine, currentLevel);
                            }
                            
                            @Override
                            public void onGameInterstitialShowFailed() {
                                SceneManager.getInstance().restartGameScene(engine, currentLevel);
                            }
                        });
                    } else {
                        // Chưa đủ interval, restart luôn không show ad
                        SceneManager.getInstance().restartGameScene(engine, currentLevel);
                    }
                } else if (pSceneTouchEvent.isActionDown()) {
                    if (resourcesManager.bubble_sound != null) {
                        resourcesManager.bubble_sound.play();
                    }
                }
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };

        ButtonSprite select_level_button = new ButtonSprite(125, -130, resourcesManager.select_level_button_region, vbom) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                if (pSceneTouchEvent.isActionUp()) {
                    // Unlike restart, this path also removes the camera HUD before leaving the
                    // game.
                    camera.setHUD(null);
                    camera.setBounds(0, 0, 1200, 704);
                    camera.setChaseEntity(null);
                    camera.setCenter(600, 352);
                    // Picks the level select page from the level number in groups of 20: levels 1
                    // to 20 give 0, level 21 gives 1, level 40 gives 1 and level 41 gives 2.
                    resourcesManager.setLevelSelectWorld = (currentLevel - 1) / 20;
                    parentScene.unloadScene();
                    resourcesManager.unloadScene(PauseScene.this);
                    resourcesManager.checkpointReached = false;
                    resourcesManager.gameFinishedInApp = true;
                    
                    // Show ad sau khi user chọn hành động, nếu đã đủ interval
                    if (System.currentTimeMillis() - PlayGamesPrefUtil.getInstance(resourcesManager.activity).getLong("last_pause_interstitial_show", 0) > RemoteConfigManager.getLong("pause_ads_interval") * 1000L) {
                        resourcesManager.activity.showInterstitial(new GameActivity.OnInterstitialListener() {
                            @Override
                            public void onGameInterstitialClosed() {
                                // freeMemory is called in each of the three branches before the
                                // level select scene loads.
                                ResourcesManager.getInstance().activity.freeMemory();
                                PlayGamesPrefUtil.getInstance(resourcesManager.activity).edit().putLong("last_pause_interstitial_show", System.currentTimeMillis()).apply();
                                SceneManager.getInstance().loadLevelSelectScene(engine);
                            }
                            
                            @Override
                            public void onGameInterstitialShowFailed() {
                                ResourcesManager.getInstance().activity.freeMemory();
                                SceneManager.getInstance().loadLevelSelectScene(engine);
                            }
                        });
                    } else {
                        // Chưa đủ interval, load luôn không show ad
                        ResourcesManager.getInstance().activity.freeMemory();
                        SceneManager.getInstance().loadLevelSelectScene(engine);
                    }
                } else if (pSceneTouchEvent.isActionDown()) {
                    if (resourcesManager.bubble_sound != null) {
                        resourcesManager.bubble_sound.play();
                    }
                }
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };

        ButtonSprite store_button = new ButtonSprite(0, -130, resourcesManager.store_button_region, vbom) {
            // Set on a press so that a release opens the store only after a press on this button.
            boolean canExecute = false;
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                if (pSceneTouchEvent.isActionDown()) {
                    if (resourcesManager.bubble_sound != null) {
                        ResourcesManager.getInstance().bubble_sound.play();
                    }
                    canExecute = true;
                    // Returning true on a press claims the touch for this button.
                    return true;
                }
                if (pSceneTouchEvent.isActionUp() && canExecute) {
                    resourcesManager.loadStoreGraphics();
                    // The store becomes a child of this pause scene; with these setChildScene
                    // flags the pause scene stays drawn but its updates and touches are blocked
                    // while the store is open. The page index uses the same groups of 20 levels as
                    // level select.
                    setChildScene(new StoreScene(camera, resourcesManager, vbom, PauseScene.this, engine, false, (currentLevel - 1) / 20, null, false, true), false, true, true);
                }
                return true;
            }
        };
        store_button.setScale(1.2f);
        attachChild(store_button);
        registerTouchArea(store_button);

        registerTouchArea(resume_button);
        registerTouchArea(restart_button);
        registerTouchArea(select_level_button);

        attachChild(resume_button);
        attachChild(restart_button);
        attachChild(select_level_button);

        // Binds each touch to the area it started on, so a release after the finger slides off a
        // button still reaches that button's handler.
        setTouchAreaBindingOnActionDownEnabled(true);

        // Fades alpha from 0 to 1 over one second.
        registerEntityModifier(new AlphaModifier(1, 0, 1));
    }
}
