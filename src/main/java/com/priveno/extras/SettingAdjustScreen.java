/*
 * Shows a volume dialog over a host scene with two draggable knobs, one for music and one for
 * sound effects. A knob's x maps linearly to a volume of 0 to 1 across 308 px, starting at xMin.
 * Dragging sets the engine's music or sound master volume as the knob moves, and any event other
 * than down or move writes the value to SoundPrefUtil under "sound_music" or "sound_effects".
 * Cancel shows the banner and asks for an interstitial; when it closes or fails to show, the
 * option graphics are unloaded and menuChildScene goes back on the host scene.
 */
package com.priveno.extras;

import com.priveno.manager.ResourcesManager;
import com.priveno.specials.GameActivity;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import util.SoundPrefUtil;

/**
 * settings menu for changing vol
 */
public class SettingAdjustScreen extends Scene {

    /**
     * centerX starts at 0 and centerY at 400; attachButtons overwrites both with half the
     * background's size.
     */
    private float centerX, centerY = 400;
    private MenuScene menuChildScene;

    /**
     * Shared by both knobs' touch handlers and read at touch time, so the values set in
     * attachButtons are the ones in force.
     */
    int xMin;
    int xMax;
    private final SoundPrefUtil soundPrefUtil;

    public SettingAdjustScreen(final VertexBufferObjectManager vbom, final Scene scene, final MenuScene menuChildScene) {

        // centerX is still 0 here, so these give xMin = -95 and xMax = 214; attachButtons replaces
        // them before any touch can arrive.
        xMin = (int) (centerX - 95);
        xMax = (int) (centerX + 214);

        setBackgroundEnabled(false);
        this.menuChildScene = menuChildScene;

        //vol config
        soundPrefUtil = SoundPrefUtil.getInstance(ResourcesManager.getInstance().activity);

        setTouchAreaBindingOnActionDownEnabled(true);

        // Must run after soundPrefUtil is set, because the knob positions are read from saved
        // volumes.
        attachButtons(ResourcesManager.getInstance(), scene);

    }

    private void attachButtons(final ResourcesManager rmanager, final Scene scene) {

        final VertexBufferObjectManager vbom = rmanager.vbom;
        //sound config box
        Sprite rect = new Sprite(0, 0, ResourcesManager.getInstance().rate_bg_region, vbom);

        // From here centerX and centerY are in the background's local space, and every child is
        // placed relative to them.
        centerX = rect.getWidth() / 2;
        centerY = rect.getHeight() / 2;

        //sound setting
        Sprite settTag = new Sprite(centerX, rect.getHeight(), ResourcesManager.getInstance().setting_tag_region, vbom);
        // The music row sits 70 above centre and the effects row 40 below it; labels are 200 left
        // of centre, and tracks are 60 right of it.
        Sprite mfx_tag = new Sprite((centerX - 200), centerY + 70, ResourcesManager.getInstance().mfx_region, vbom);
        Sprite sfx_tag = new Sprite((centerX - 200), centerY - 40, ResourcesManager.getInstance().sfx_region, vbom);

        Sprite mfx_bg = new Sprite((centerX + 60), centerY + 70, ResourcesManager.getInstance().sound_adjust_region, vbom);
        Sprite sfx_bg = new Sprite((centerX + 60), centerY - 40, ResourcesManager.getInstance().sound_adjust_region, vbom);

        //cancel button
        ButtonSprite cancelButton = new ButtonSprite(centerX, 15, rmanager.cancel_button, vbom) {

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                // The super result is dropped, and every event is reported as handled.
                super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

                if (pSceneTouchEvent.isActionUp()) {

                    // The close steps run on the engine's update thread; both listener callbacks
                    // do the same thing, so the dialog closes whether or not the interstitial
                    // appears.
                    rmanager.engine.runOnUpdateThread(new Runnable() {

                        @Override
                        public void run() {

                            rmanager.activity.showBanner();

                            rmanager.activity.showInterstitial(new GameActivity.OnInterstitialListener() {

                                @Override
                                public void onGameInterstitialClosed() {

                                    rmanager.unLoadOptionGraphics();
                                    scene.setChildScene(menuChildScene);

                                }

                                @Override
                                public void onGameInterstitialShowFailed() {

                                    rmanager.unLoadOptionGraphics();
                                    scene.setChildScene(menuChildScene);

                                }

                            });

                        }

                    });

                    return true;

                } else if (pSceneTouchEvent.isActionDown()) {

                    // The press sound plays only when it has been loaded.
                    if (ResourcesManager.getInstance().bubble_sound != null) {

                        ResourcesManager.getInstance().bubble_sound.play();

                    }

                }

                return true;

            }

        };

        // Drag bounds for both sliders, 308 px apart in the background's local space.
        xMin = (int) (centerX - 95);
        // The int cast truncates: for a background 601 wide, centerX is 300.5, so xMin is 205 and
        // xMax is 513.
        xMax = (int) (centerX + 213);

        // Starts at xMin plus the saved effects volume times 308; the default of 1 puts the knob
        // at the right end. Its x is set again at the end of attachButtons.
        final ButtonSprite effectsSlider = new ButtonSprite((centerX - 95 + (soundPrefUtil.getFloat("sound_effects", 1F) * 308)), centerY - 40, ResourcesManager.getInstance().slider_button_region, ResourcesManager.getInstance().vbom) {

            // Per-knob flag: only a drag that began with a down on this knob moves it.
            boolean canMove = false;

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionDown()) {

                    canMove = true;

                } else if (pSceneTouchEvent.isActionMove()) {

                    if (canMove) {
                        // The knob moves only while its current x is inside the bounds; the
                        // clamping below keeps it there.
                        if (this.getX() >= xMin && this.getX() <= xMax) {

                            // The target x is the touch's scene x minus 310, clamped to [xMin,
                            // xMax].
                            if (pSceneTouchEvent.getX() - 310 < xMin) {

                                this.setX(xMin);

                            } else if (pSceneTouchEvent.getX() - 310 > xMax) {

                                this.setX(xMax);

                            } else {

                                this.setX(pSceneTouchEvent.getX() - 310);

                            }

                            // Volume = (x - xMin) / 308: a knob at xMin + 154 gives 0.5, at xMin
                            // gives 0, at xMin + 308 gives 1.
                            ResourcesManager.getInstance().engine.getSoundManager().setMasterVolume((this.getX() - xMin) / 308);

                        }

                    }

                } else {

                    // Up, cancel and any other non-down, non-move event end the drag and save the
                    // current position, even if the knob never moved.
                    canMove = false;
                    soundPrefUtil.edit().putFloat("sound_effects", ((this.getX() - xMin) / 308)).commit();

                }

                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

            }

        };

        // Same mapping and drag logic as the effects knob, but it drives the music manager and the
        // "sound_music" key.
        final ButtonSprite musicSlider = new ButtonSprite((centerX - 95) + (soundPrefUtil.getFloat("sound_music", 1F) * 308), centerY + 70, ResourcesManager.getInstance().slider_button_region, ResourcesManager.getInstance().vbom) {

            boolean canMove = false;

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionDown()) {

                    canMove = true;

                } else if (pSceneTouchEvent.isActionMove()) {

                    if (canMove) {

                        if (this.getX() >= xMin && this.getX() <= xMax) {

                            if (pSceneTouchEvent.getX() - 310 < xMin) {

                                this.setX(xMin);

                            } else if (pSceneTouchEvent.getX() - 310 > xMax) {

                                this.setX(xMax);

                            } else {

                                this.setX(pSceneTouchEvent.getX() - 310);

                            }

                            ResourcesManager.getInstance().engine.getMusicManager().setMasterVolume((this.getX() - xMin) / 308);

                        }

                    }

                } else {

                    canMove = false;
                    soundPrefUtil.edit().putFloat("sound_music", ((this.getX() - xMin) / 308)).apply();

                }

                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

            }

        };

        // Tracks are flattened vertically only, so their width is unchanged.
        mfx_bg.setScaleY(0.6F);
        sfx_bg.setScaleY(0.6F);

        mfx_tag.setScale(0.8F);
        sfx_tag.setScale(0.8F);

        effectsSlider.setScale(0.8F);
        musicSlider.setScale(0.8F);

        // Attach order is draw order: tracks and labels first, then knobs, with the cancel button
        // last.
        rect.attachChild(settTag);
        rect.attachChild(mfx_bg);
        rect.attachChild(sfx_bg);
        rect.attachChild(mfx_tag);
        rect.attachChild(sfx_tag);

        rect.attachChild(effectsSlider);

        rect.attachChild(musicSlider);
        rect.attachChild(cancelButton);

        attachChild(rect);

        // Only the two knobs and the cancel button receive touches.
        registerTouchArea(effectsSlider);
        registerTouchArea(musicSlider);

        registerTouchArea(cancelButton);

        // These positions replace the constructor x values and are what the user sees, on the
        // scale the sliders read back. With nothing saved the music knob sits at centerX - 95 +
        // 0.3 * 308 = centerX - 2.6.
        effectsSlider.setX(centerX - 95 + (soundPrefUtil.getFloat("sound_effects", 1F) * 308));
        musicSlider.setX(centerX - 95 + (soundPrefUtil.getFloat("sound_music", 0.3F) * 308));

        scene.setTouchAreaBindingOnActionDownEnabled(true);

        // Clearing the HUD and chase entity keeps the camera still and stops a HUD from drawing
        // over the dialog.
        ResourcesManager.getInstance().camera.setHUD(null);
        ResourcesManager.getInstance().camera.setChaseEntity(null);

        // The background is at this scene's origin, so this centres it on the camera with no
        // offset.
        setPosition(ResourcesManager.getInstance().camera.getCenterX(), ResourcesManager.getInstance().camera.getCenterY());

    }

}
