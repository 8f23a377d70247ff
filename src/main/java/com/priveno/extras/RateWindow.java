/*
 * Shows a rating dialog as a scene laid over a host scene: a background sprite holds five star
 * buttons, five hidden filled-star sprites drawn on top of them, a cancel button and a title.
 * Touching a star fills the stars up to it, and releasing it calls processingRateStar, which tries
 * to open the store page only for the fifth star. After 0.5 s it unloads the option graphics, puts
 * menuChildScene back as the host scene's child scene and shows a toast. Cancel restores the menu
 * at once and shows the banner. Building the dialog clears the camera's HUD and chase entity and
 * moves the dialog to the camera centre.
 */
package com.priveno.extras;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;
import com.priveno.manager.ResourcesManager;
import com.priveno.specials.GameActivity;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;

/**
 * rating dialog
 */
public class RateWindow extends Scene {

    /**
     * Root of the dialog's content; every button, star and text is attached to it, so their
     * coordinates are in its local space.
     */
    private Sprite rect;
    private float centerX, centerY = 400;
    /**
     * Both close paths, the cancel button and the timer in processingRateStar, set this back as
     * the host scene's child scene.
     */
    private MenuScene menuChildScene;

    /**
     * Builds the rating dialog over the given scene; on close it restores menuChildScene as that
     * scene's child scene.
     */
    public RateWindow(final VertexBufferObjectManager vbom, final Scene scene, final MenuScene menuChildScene) {

        // With the background off, only the attached sprites are drawn, so the host scene stays
        // visible around the dialog.
        setBackgroundEnabled(false);
        this.menuChildScene = menuChildScene;

        // A touch area that receives ACTION_DOWN also gets the following move and up events, even
        // if the finger slides onto another star.
        setTouchAreaBindingOnActionDownEnabled(true);

        float width = ResourcesManager.getInstance().dialogRectWidth;
        float height = ResourcesManager.getInstance().dialogRectHeight;
        centerX = (width / 2);

        // Placed at this scene's origin; the scene itself is moved to the camera centre at the end
        // of attachButtons.
        rect = new Sprite(0, 0, ResourcesManager.getInstance().rate_bg_region, vbom);
        attachChild(rect);

        attachButtons(ResourcesManager.getInstance(), scene);

    }

    private void attachButtons(final ResourcesManager rmanager, final Scene scene) {

        // The box sits in the middle of the background and 30 below its vertical centre; star x
        // values are offsets from the box's x.
        Sprite box = new Sprite(rect.getWidth() / 2, (rect.getHeight() / 2) - 30, ResourcesManager.getInstance().box_rate_region, rmanager.vbom );
        // Filled stars are 80 apart, from -162 to +158, each 2 px left of its button (-160 to
        // +160), and are drawn over the buttons because they are attached later.
        final TiledSprite filledStar1 = new TiledSprite(box.getX() - 162, box.getY(), (ITiledTextureRegion) ResourcesManager.getInstance().star_2_region, rmanager.vbom);
        final TiledSprite filledStar2 = new TiledSprite(box.getX() - 82, box.getY(), (ITiledTextureRegion) ResourcesManager.getInstance().star_2_region, rmanager.vbom);
        final TiledSprite filledStar3 = new TiledSprite(box.getX() - 2, box.getY(), (ITiledTextureRegion) ResourcesManager.getInstance().star_2_region, rmanager.vbom);
        final TiledSprite filledStar4 = new TiledSprite(box.getX() + 78, box.getY(), (ITiledTextureRegion) ResourcesManager.getInstance().star_2_region, rmanager.vbom);
        final TiledSprite filledStar5 = new TiledSprite(box.getX() + 158, box.getY(), (ITiledTextureRegion) ResourcesManager.getInstance().star_2_region, rmanager.vbom);

        // Hidden until a star button is touched; the last touched star decides how many stay
        // visible.
        filledStar1.setVisible(false);
        filledStar2.setVisible(false);
        filledStar3.setVisible(false);
        filledStar4.setVisible(false);
        filledStar5.setVisible(false);

        // All five buttons share this pattern: release starts the rating, and every event that
        // reaches the button shows filled stars 1 to n and hides the rest.
        ButtonSprite starButton1 = new ButtonSprite(box.getX() - 160, box.getY(), (ITiledTextureRegion) ResourcesManager.getInstance().star_1_region, rmanager.vbom) {

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                // Stars 1 to 4 pass false, so they never open the store; only star 5 passes true.
                // The rating is taken once, on release.
                if (pSceneTouchEvent.isActionUp())
                    processingRateStar(false, scene);
                // This runs on down and move as well as up, so pressing star 3 fills three stars
                // before the finger lifts.
                filledStar1.setVisible(true);
                filledStar2.setVisible(false);
                filledStar3.setVisible(false);
                filledStar4.setVisible(false);
                filledStar5.setVisible(false);

                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

            }

        };

        ButtonSprite starButton2 = new ButtonSprite(box.getX() - 80, box.getY(), (ITiledTextureRegion) ResourcesManager.getInstance().star_1_region, rmanager.vbom) {

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionUp())
                    processingRateStar(false, scene);
                filledStar1.setVisible(true);
                filledStar2.setVisible(true);
                filledStar3.setVisible(false);
                filledStar4.setVisible(false);
                filledStar5.setVisible(false);

                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

            }

        };

        ButtonSprite starButton3 = new ButtonSprite(box.getX() , box.getY(), (ITiledTextureRegion) ResourcesManager.getInstance().star_1_region, rmanager.vbom) {

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionUp())
                    processingRateStar(false, scene);
                filledStar1.setVisible(true);
                filledStar2.setVisible(true);
                filledStar3.setVisible(true);
                filledStar4.setVisible(false);
                filledStar5.setVisible(false);

                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

            }

        };

        ButtonSprite starButton4 = new ButtonSprite(box.getX() + 80, box.getY(), (ITiledTextureRegion) ResourcesManager.getInstance().star_1_region, rmanager.vbom) {

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionUp())
                    processingRateStar(false, scene);
                filledStar1.setVisible(true);
                filledStar2.setVisible(true);
                filledStar3.setVisible(true);
                filledStar4.setVisible(true);
                filledStar5.setVisible(false);

                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

            }

        };

        ButtonSprite starButton5 = new ButtonSprite(box.getX() + 160, box.getY(), (ITiledTextureRegion) ResourcesManager.getInstance().star_1_region, rmanager.vbom) {

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionUp())
                    processingRateStar(true, scene);
                filledStar1.setVisible(true);
                filledStar2.setVisible(true);
                filledStar3.setVisible(true);
                filledStar4.setVisible(true);
                filledStar5.setVisible(true);

                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

            }

        };

        //cancel button
        ButtonSprite cancelButton = new ButtonSprite(rect.getWidth() / 2, 50, rmanager.cancel_button_region, rmanager.vbom) {

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                // The super call runs first so ButtonSprite updates its pressed state; its result
                // is dropped and every event is consumed.
                super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

                if (pSceneTouchEvent.isActionUp()) {

                    // On release the dialog closes with no delay, unlike the star path, which
                    // waits 0.5 s.
                    rmanager.activity.showBanner();

                    rmanager.unLoadOptionGraphics();
                    scene.setChildScene(menuChildScene);

                    return true;

                } else if (pSceneTouchEvent.isActionDown()) {

                    // The press sound plays only when the sound has been loaded.
                    if (ResourcesManager.getInstance().bubble_sound != null) {

                        ResourcesManager.getInstance().bubble_sound.play();

                    }

                }
                return true;

            }
        };
        // Scaling is about the button's centre, so its x stays at the middle of the background.
        cancelButton.setScaleX(1.3F);
        cancelButton.setScaleY(1.3F);
        // Attach order is draw order: box, cancel button, star buttons, then filled stars on top.
        rect.attachChild(box);
        rect.attachChild(cancelButton);
        rect.attachChild(starButton1);
        rect.attachChild(starButton2);
        rect.attachChild(starButton3);
        rect.attachChild(starButton4);
        rect.attachChild(starButton5);
        rect.attachChild(filledStar1);
        rect.attachChild(filledStar2);
        rect.attachChild(filledStar3);
        rect.attachChild(filledStar4);
        rect.attachChild(filledStar5);

        // The filled stars are not registered, so touches on them reach only the registered
        // buttons.
        registerTouchArea(starButton1);
        registerTouchArea(starButton2);
        registerTouchArea(starButton3);
        registerTouchArea(starButton4);
        registerTouchArea(starButton5);
        registerTouchArea(cancelButton);

        // The host scene gets the same down-binding as the dialog, so a drag that starts on a host
        // area keeps going to it.
        scene.setTouchAreaBindingOnActionDownEnabled(true);

        // With no HUD and no chase entity the camera stays still and nothing is drawn over the
        // dialog.
        ResourcesManager.getInstance().camera.setHUD(null);
        ResourcesManager.getInstance().camera.setChaseEntity(null);

        Text titleText = new Text(rect.getWidth() / 2, rect.getHeight() - 120, ResourcesManager.getInstance().fontRegularOption, "Like Us?", new TextOptions(HorizontalAlign.LEFT), ResourcesManager.getInstance().vbom);
        rect.attachChild(titleText);

        // The background is at the scene origin, so this centres it on the camera, 20 units
        // higher.
        setPosition(ResourcesManager.getInstance().camera.getCenterX(), ResourcesManager.getInstance().camera.getCenterY() + 20);

    }

    /**
     * If openStorePage, opens the store page. In every case it then closes the dialog after 0.5 s and
     * shows the thank-you toast.
     */
    public void processingRateStar(final boolean openStorePage, final Scene scene) {

        // True only for the fifth star; stars 1 to 4 skip straight to the timer.
        if (openStorePage) {

            try {

                // The market scheme is tried first; if no app handles it,
                // ActivityNotFoundException leads to the https page. Any other exception is
                // ignored, and the timer below is still registered.
                startActivityWithAdClickCheck(ResourcesManager.getInstance().activity, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.priveno.specials")));

            } catch (android.content.ActivityNotFoundException anfe) {

                try {

                    startActivityWithAdClickCheck(ResourcesManager.getInstance().activity, new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.priveno.specials")));

                } catch (final Exception e) {

                    // neither a store app nor a browser: no store page

                }

            } catch (final Exception e) {

            }

        }

        // One-shot timer: the callback removes itself from the engine before closing. Each release
        // registers its own timer, so two releases within 0.5 s run the close steps and the toast
        // twice.
        ResourcesManager.getInstance().activity.getEngine().registerUpdateHandler(new TimerHandler(0.5F, false, new ITimerCallback() {

            public void onTimePassed(final TimerHandler pTimerHandler) {

                ResourcesManager.getInstance().activity.getEngine().unregisterUpdateHandler(pTimerHandler);
                ResourcesManager.getInstance().unLoadOptionGraphics();
                scene.setChildScene(menuChildScene);
                ResourcesManager.getInstance().activity.showToastMessage("Thank you for rating our game!");

            }

        }));

    }

    /**
     * Does nothing for a null intent. Otherwise it logs, hands the intent to
     * BrandSafetyUtils.detectAdClick, and starts the activity; an ActivityNotFoundException from
     * startActivity reaches the caller, and processingRateStar relies on that to fall back to the
     * web URL.
     */
    public static void startActivityWithAdClickCheck(GameActivity activity, Intent intent) {

        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/priveno/specials/GameActivity;->startActivity(Landroid/content/Intent;)V");

        if(intent != null) {

            BrandSafetyUtils.detectAdClick(intent, "org.andengine");
            activity.startActivity(intent);

        }

    }

}
