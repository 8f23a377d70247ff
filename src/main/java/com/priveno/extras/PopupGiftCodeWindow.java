/*
 * Shows a claimed gift-code package over the parent scene: a spinning glow, a character, a banner,
 * bomb and coin counts joined by a plus, and a turning sparkle. No touch areas are registered;
 * onSceneTouchEvent treats any release as the claim. It adds coinAmount to the stored
 * "coinsCollectedGP" total and sets the "bomb" flag that GameScene.updateInAppBillingEvents raises
 * the player with and clears at the next level start. It then refreshes the menu's coins, unloads
 * the gift-code graphics and restores menuChildScene. The parent must be a MainMenuScene because
 * of the cast.
 */
package com.priveno.extras;

import android.content.Context;

import com.priveno.manager.ResourcesManager;
import com.priveno.scene.MainMenuScene;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import util.PlayGamesPrefUtil;

/**
 * gift-code package: coins and bombs, claimed with a touch anywhere
 */
public class PopupGiftCodeWindow extends Scene {

    /**
     * The coins added on claim; packageId only chose the images, so this is the one amount used.
     */
    private final int coinAmount;
    private final Scene scene;
    private final MenuScene menuChildScene;

    public PopupGiftCodeWindow(final int packageId, final int coinAmount, final VertexBufferObjectManager vbom, final Scene scene, final MenuScene menuChildScene) {

        setBackgroundEnabled(false);
        this.coinAmount = coinAmount;
        this.scene = scene;
        this.menuChildScene = menuChildScene;

        final ResourcesManager rmanager = ResourcesManager.getInstance();

        // The package images (bombs and coins for packageId) were picked by loadGiftCodeGraphics.
        Sprite glow = new Sprite(0, 120, rmanager.glow_player, vbom);
        // One degree every 0.06 s, looped: about 16.7 degrees a second.
        glow.registerEntityModifier(new LoopEntityModifier(new RotationByModifier(0.06F, 1)));
        attachChild(glow);
        attachChild(new Sprite(0, 120, rmanager.bino_excited_region, vbom));
        attachChild(new Sprite(0, 280, rmanager.congratulation_region, vbom));

        // Positions are relative to this scene, which is centred on the camera: bombs on the left,
        // coins on the right, the plus between them, and each label 100 px below its count.
        attachChild(new Sprite(-150, -120, rmanager.bomb_count_region, vbom));
        attachChild(new Sprite(-150, -220, rmanager.bomb_txt_region, vbom));
        attachChild(new Sprite(0, -120, rmanager.plus_icon_region, vbom));
        attachChild(new Sprite(150, -120, rmanager.coins_count_region, vbom));
        attachChild(new Sprite(150, -220, rmanager.coins_txt_region, vbom));

        AnimatedSprite sparkle = new AnimatedSprite(180, -80, rmanager.gift_code_effects_region, vbom);
        sparkle.setScale(0.4F);
        // Two degrees every 0.06 s is about 33 degrees a second, twice the glow's speed.
        sparkle.registerEntityModifier(new LoopEntityModifier(new RotationByModifier(0.06F, 2)));
        attachChild(sparkle);

        setPosition(rmanager.camera.getCenterX(), rmanager.camera.getCenterY());

    }

    /**
     * A release anywhere claims the package: the coins are stored, the bomb booster is granted as
     * the store grants it, and the popup closes.
     */
    @Override
    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {

        // Presses and moves do nothing here but are still consumed by the return below.
        if (pSceneTouchEvent.isActionUp()) {

            ResourcesManager rmanager = ResourcesManager.getInstance();
            PlayGamesPrefUtil prefs = PlayGamesPrefUtil.getInstance(rmanager.activity);
            // Read, add and write back with a default of 0: a stored 250 plus a package of 100
            // gives 350.
            prefs.edit().putInt("coinsCollectedGP", prefs.getInt("coinsCollectedGP", 0) + coinAmount).apply();
            rmanager.activity.getSharedPreferences("in_app_billing_prefs", Context.MODE_PRIVATE).edit().putBoolean("bomb", true).apply();
            ((MainMenuScene) scene).updateCoins();
            // The graphics are unloaded before the menu comes back, as this popup is leaving.
            rmanager.unLoadGiftCodeGraphics();
            scene.setChildScene(menuChildScene);

        }
        // True for every event, so nothing under the popup receives a touch while it is open.
        return true;

    }

}
