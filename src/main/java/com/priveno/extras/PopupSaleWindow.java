/*
 * Draws a sale offer over the parent scene: a turning light, a glow, and a panel that holds an
 * item with a sparkle, a time tag and a shop-now button. The time tag's text is rewritten from
 * activity.currentTime() every 0.02 s. Shop-now starts the purchase of the SKU_COIN_DEFAULT_4 pack
 * and leaves the popup open. Shop-now is the only touch area. onSceneTouchEvent closes the popup
 * on a release outside the panel's bounds: it shows the banner again, unloads the sale graphics
 * and restores menuChildScene.
 */
package com.priveno.extras;

import com.priveno.manager.ResourcesManager;
import com.priveno.specials.GameActivity;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * sale offer shown once per app start; a touch outside the panel closes it
 */
public class PopupSaleWindow extends Scene {

    private final Scene scene;
    private final MenuScene menuChildScene;
    /**
     * Kept so onSceneTouchEvent can test a release against the panel's size.
     */
    private final Sprite panel;

    public PopupSaleWindow(final VertexBufferObjectManager vbom, final Scene scene, final MenuScene menuChildScene) {

        setBackgroundEnabled(false);
        this.scene = scene;
        this.menuChildScene = menuChildScene;
        // The button that got the press also gets the release, even if the finger slid off it.
        setTouchAreaBindingOnActionDownEnabled(true);

        final ResourcesManager rmanager = ResourcesManager.getInstance();

        // The light turns slowly behind the glow and the panel.
        Sprite light = new Sprite(0, 0, rmanager.light_sale_region, vbom);
        // One degree every 0.06 s, looped: about 16.7 degrees a second.
        light.registerEntityModifier(new LoopEntityModifier(new RotationByModifier(0.06F, 1)));
        attachChild(light);
        attachChild(new Sprite(0, 0, rmanager.glow_sale_region, vbom));

        panel = new Sprite(0, 0, rmanager.sale_content_region, vbom);
        attachChild(panel);

        // Panel-local coordinates, so this is the panel's horizontal middle.
        float centerX = panel.getWidth() / 2;
        Sprite item = new Sprite(centerX, panel.getHeight() / 2 + 30, rmanager.bino_gold_region, vbom);
        panel.attachChild(item);

        // In item-local coordinates this puts the sparkle on the item's top-right corner.
        AnimatedSprite sparkle = new AnimatedSprite(item.getWidth(), item.getHeight(), rmanager.sale_effect_region, vbom);
        sparkle.setScale(0.4F);
        sparkle.registerEntityModifier(new LoopEntityModifier(new RotationByModifier(0.06F, 2)));
        item.attachChild(sparkle);

        // Time left until the sale ends: the menu underneath keeps counting it down, this shows it.
        Sprite tagTime = new Sprite(centerX, 120, rmanager.tag_time_region, vbom);
        // The first string sets how many characters this Text can hold, so later strings from
        // currentTime must be no longer.
        Text timeText = new Text(tagTime.getWidth() / 2, tagTime.getHeight() / 2, rmanager.fontRegularSaleMain, rmanager.activity.currentTime(), vbom);
        // The handler repeats every 0.02 s, up to 50 refreshes a second, and runs only while this
        // scene is updated.
        registerUpdateHandler(new TimerHandler(0.02f, true, pTimerHandler -> timeText.setText(rmanager.activity.currentTime())));
        tagTime.attachChild(timeText);
        panel.attachChild(tagTime);

        // Buys the coin pack the store shows with the sale tag.
        ButtonSprite shopNow = new ButtonSprite(centerX, 40, rmanager.shop_now_button_region, vbom) {

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionUp()) {

                    // Only the purchase starts; the popup stays up until the player touches
                    // outside the panel.
                    rmanager.activity.launchPurchaseFlow(GameActivity.SKU_COIN_DEFAULT_4);

                } else if (pSceneTouchEvent.isActionDown() && rmanager.bubble_sound != null) {

                    rmanager.bubble_sound.play();

                }
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

            }

        };
        panel.attachChild(shopNow);
        // Every other touch falls to onSceneTouchEvent.
        registerTouchArea(shopNow);

        // The panel sits at this scene's origin, so the scene's position is the panel's centre,
        // which onSceneTouchEvent relies on.
        setPosition(rmanager.camera.getCenterX(), rmanager.camera.getCenterY());

    }

    /**
     * A release outside the panel closes the popup and brings the banner back.
     */
    @Override
    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {

        // For a panel 600 px wide centred at x 640, a release at x 950 is 310 px off, more than
        // 300, and closes the popup; a release at x 900 does not.
        if (pSceneTouchEvent.isActionUp()
                && (Math.abs(pSceneTouchEvent.getX() - getX()) > panel.getWidth() / 2
                || Math.abs(pSceneTouchEvent.getY() - getY()) > panel.getHeight() / 2)) {

            // The banner comes back as the popup leaves.
            ResourcesManager.getInstance().activity.showBanner();
            ResourcesManager.getInstance().unLoadPopupSaleGraphics();
            scene.setChildScene(menuChildScene);
            // The closing release is consumed and goes no further.
            return true;

        }
        // Other events, including releases on the panel, take the normal dispatch, which reaches
        // the shop-now button.
        return super.onSceneTouchEvent(pSceneTouchEvent);

    }

}
