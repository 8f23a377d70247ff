/*
 * Shows a revive offer over the game scene after the player dies, with a five-second countdown
 * that skips the revive when it runs out. If a rewarded video is available, the revive button
 * removes the overlay and plays the video, then respawns the player on success or leads to the
 * game over scene on failure. The skip button and the countdown both go through skipRespawn, which
 * removes the overlay and tells the game scene to skip the respawn. A banner ad is shown while the
 * overlay is built and hidden when the revive button is released.
 */
package com.priveno.scene;

import com.priveno.jikor.R;
import com.priveno.manager.ResourcesManager;
import com.priveno.manager.SharedPrefsManager;
import com.priveno.specials.GameActivity;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class RespawnScene extends Scene implements StoreScene.IStoreSceneListener{
    private BoundCamera camera;
    private VertexBufferObjectManager vbom;
    private ResourcesManager resourcesManager;
    private GameScene parentScene;
    /**
     * Kept in a field so skipRespawn can stop the countdown whichever way the skip is reached.
     */
    private TimerHandler timerHandler;

    public RespawnScene(BoundCamera camera, ResourcesManager resourcesManager, VertexBufferObjectManager vbom, GameScene parentScene) {
        this.camera = camera;
        this.resourcesManager = resourcesManager;
        this.vbom = vbom;
        this.parentScene = parentScene;
        createScene();
    }

    public void createScene() {
        resourcesManager.gameFinishedInApp = true;
        setBackgroundEnabled(false);

        // Children below are placed relative to the camera centre.
        setPosition(camera.getCenterX(), camera.getCenterY());

        Sprite respawn_bg = new Sprite(0, 0, resourcesManager.respawn_bg_region, vbom);
        attachChild(respawn_bg);

        respawn_bg.attachChild(new Sprite(respawn_bg.getWidth() / 2, 270, resourcesManager.reviveTag, vbom));

        // Starts at 5 to match the countdown; the first tick replaces this text.
        final Text respawnCountText = new Text(0, -30, resourcesManager.fontRegularInGame, " 5 ", vbom);
        // Counts down once per second; skips the respawn when it reaches zero
        timerHandler = new TimerHandler(1, true, new ITimerCallback() {
            // Each tick subtracts one before updating the text, so the label reads 4, 3, 2, 1, 0,
            // and the fifth tick, five seconds after creation, skips the respawn.
            private int secondsLeft = 5;
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                secondsLeft = secondsLeft - 1;
                if (secondsLeft >= 0) {
                    respawnCountText.setText(String.valueOf(secondsLeft));
                }
                if (secondsLeft <= 0) {
                    // Stops the repeating timer so the countdown calls skipRespawn only once.
                    unregisterUpdateHandler(pTimerHandler);

                    skipRespawn();
                }
            }
        });
        registerUpdateHandler(timerHandler);
        attachChild(respawnCountText);

        ButtonSprite revive_button = new ButtonSprite(-95, -135, resourcesManager.revive_button_region, vbom) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                if (pSceneTouchEvent.isActionUp()) {
                    // Without an available video only a toast is shown; the overlay and countdown
                    // stay, so the timer can still skip the respawn.
                    if (resourcesManager.activity.isRewardedVideoAvailable()) {
                        resourcesManager.unloadScene(RespawnScene.this);
                        if (parentScene != null) {
                            parentScene.clearChildScene();
                            // parentScene is nulled so any later skipRespawn call does not touch
                            // the game scene again.
                            parentScene = null;
                        }
                        resourcesManager.activity.showRewardAd(new GameActivity.OnGameRewardListener() {
                            @Override
                            public void onRewardSuccess() {
                                // The game scene is reached through the ResourcesManager singleton
                                // because parentScene was cleared above; the play count then
                                // follows the same "level N" rule as a restart from the pause
                                // screen.
                                ResourcesManager.getInstance().gameScene.respawn();
                                if(!SharedPrefsManager.getInstance().getBoolean("level " + ResourcesManager.getInstance().gameScene.currentLevel)) {
                                    SharedPrefsManager.getInstance().putInt("countPlay " + ResourcesManager.getInstance().gameScene.currentLevel,
                                            SharedPrefsManager.getInstance().getInt("countPlay " + ResourcesManager.getInstance().gameScene.currentLevel) + 1);
                                }
                            }
                            @Override
                            public void onRewardFailed() {
                                resourcesManager.activity.showToastID(R.string.msg_you_cannot_revive);

                                ResourcesManager.getInstance().gameScene.showGameOverScene();
                            }
                            @Override
                            public void onRewardShowFailed() {
                                resourcesManager.activity.showToastID(R.string.msg_rewarded_video_show_failed);
                                // This overlay is already unloaded, so the wait before game over
                                // is registered on the engine instead: ticks take the count to 4,
                                // 3, 2, 1, 0, and the fifth tick unregisters the timer and shows
                                // game over.
                                resourcesManager.engine.registerUpdateHandler(new TimerHandler(1, true, new ITimerCallback() {
                                    private int secondsLeft = 5;
                                    @Override
                                    public void onTimePassed(TimerHandler pTimerHandler) {
                                        secondsLeft = secondsLeft - 1;
                                        if (secondsLeft <= 0) {
                                            resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);

                                            ResourcesManager.getInstance().gameScene.showGameOverScene();
                                        }
                                    }
                                }));
                            }
                        });
                    } else {
                        resourcesManager.activity.showToastID(R.string.msg_rewarded_video_not_available);
                    }
                    // Runs on every release, whether or not a video was available.
                    resourcesManager.activity.hideBanner();
                } else if (pSceneTouchEvent.isActionDown()) {
                    if (resourcesManager.bubble_sound != null) {
                        resourcesManager.bubble_sound.play();
                    }
                }
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };

        ButtonSprite skip_button = new ButtonSprite(95, -135, resourcesManager.skip_button_region, vbom) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                if (pSceneTouchEvent.isActionUp()) {
                    // A skip release shares skipRespawn with the countdown.
                    skipRespawn();
                } else if (pSceneTouchEvent.isActionDown()) {
                    if (resourcesManager.bubble_sound != null) {
                        resourcesManager.bubble_sound.play();
                    }
                }
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };

        registerTouchArea(revive_button);
        registerTouchArea(skip_button);

        attachChild(revive_button);
        attachChild(skip_button);

        // Binds each touch to the button it started on, so the release reaches the same handler.
        setTouchAreaBindingOnActionDownEnabled(true);
        resourcesManager.activity.showBanner();
    }

    @Override
    public void onStoreSceneClosed() {
        resourcesManager.activity.showBanner();
    }

    private void skipRespawn() {
        // Stopping the countdown first keeps it from calling skipRespawn again after a button
        // skip.
        unregisterUpdateHandler(timerHandler);
        resourcesManager.unloadScene(RespawnScene.this);
        // Only the first call reaches the game scene, because parentScene is nulled right after.
        if (parentScene != null) {
            parentScene.clearChildScene();
            parentScene.skipRespawn();
            parentScene = null;
        }
    }
}
