/*
 * Offers bonus coins for watching a rewarded video: a coin image ringed by four spinning sparkles,
 * plus claim and cancel buttons. Claim asks the activity to show the ad with this screen as the
 * listener. On success, onRewardSuccess adds the "reward_bonus_coin" remote value (50 by default)
 * to the stored "coinsCollectedGP" total. It then refreshes the menu's coins, shows a toast, and
 * closes the screen on the engine's update thread. The failure callbacks do nothing, so the offer
 * stays open for another try or a cancel. close() unloads the suggest graphics and restores
 * menuChildScene.
 */
package com.priveno.extras;

import com.priveno.jikor.R;
import com.priveno.manager.RemoteConfigManager;
import com.priveno.manager.ResourcesManager;
import com.priveno.scene.MainMenuScene;
import com.priveno.specials.GameActivity;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import util.PlayGamesPrefUtil;

/**
 * daily reward offer: coins for a rewarded video, or cancel
 */
public class SuggestRewardScreen extends Scene implements GameActivity.OnGameRewardListener {

    /**
     * The parent scene, cast to MainMenuScene when a reward arrives, so it must be one.
     */
    private final Scene scene;
    private final MenuScene menuChildScene;

    public SuggestRewardScreen(final VertexBufferObjectManager vbom, final Scene scene, final MenuScene menuChildScene) {

        setBackgroundEnabled(false);
        this.scene = scene;
        this.menuChildScene = menuChildScene;
        // The button that got the press also gets the release, even if the finger slid off it.
        setTouchAreaBindingOnActionDownEnabled(true);

        final ResourcesManager rmanager = ResourcesManager.getInstance();

        // The coins sit 60 px above the screen centre once the scene is centred on the camera.
        Sprite coins = new Sprite(0, 60, rmanager.coins_fifty, vbom);
        attachChild(coins);

        // Sparkles spinning around the coins.
        float[] x = {0, coins.getWidth(), coins.getWidth() / 4, coins.getWidth() * 3 / 4};
        // The x and y arrays are read as pairs in coin-local coordinates. For a 200 by 100 image
        // they give (0,100) top-left, (200,50) right middle, (50,0) bottom at a quarter, and
        // (150,100) top at three quarters.
        float[] y = {coins.getHeight(), coins.getHeight() / 2, 0, coins.getHeight()};
        // Both arrays hold four entries, so x.length also bounds y.
        for (int i = 0; i < x.length; i++) {

            AnimatedSprite sparkle = new AnimatedSprite(x[i], y[i], rmanager.menu_big_effects_region, vbom);
            sparkle.setScale(0.4F);
            // Two degrees every 0.06 s, about 33 degrees a second.
            sparkle.registerEntityModifier(new LoopEntityModifier(new RotationByModifier(0.06F, 2)));
            coins.attachChild(sparkle);

        }

        // Claim is 90 px right of centre and cancel 90 px left, both 200 px below centre.
        ButtonSprite claimButton = new ButtonSprite(90, -200, rmanager.claim_video_button_region, vbom) {

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionUp()) {

                    // The screen stays open while the ad plays; the outcome comes back through
                    // this class's listener methods.
                    rmanager.activity.showRewardAd(SuggestRewardScreen.this);

                } else if (pSceneTouchEvent.isActionDown() && rmanager.bubble_sound != null) {

                    rmanager.bubble_sound.play();

                }
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

            }

        };

        ButtonSprite cancelButton = new ButtonSprite(-90, -200, rmanager.cancel_button_region, vbom) {

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionUp()) {

                    // Cancel gives no coins.
                    close();

                } else if (pSceneTouchEvent.isActionDown() && rmanager.bubble_sound != null) {

                    rmanager.bubble_sound.play();

                }
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

            }

        };

        attachChild(claimButton);
        attachChild(cancelButton);
        registerTouchArea(claimButton);
        registerTouchArea(cancelButton);

        setPosition(rmanager.camera.getCenterX(), rmanager.camera.getCenterY());

    }

    /**
     * Used by both cancel and a successful reward: unload the suggest graphics, then restore the
     * menu.
     */
    private void close() {

        ResourcesManager.getInstance().unLoadSuggestGraphics();
        scene.setChildScene(menuChildScene);

    }

    @Override
    public void onRewardSuccess() {

        final ResourcesManager rmanager = ResourcesManager.getInstance();
        // Read at each success, so the remote value decides the amount; it is 50 by default.
        int bonus = (int) RemoteConfigManager.getLong("reward_bonus_coin");
        PlayGamesPrefUtil prefs = PlayGamesPrefUtil.getInstance(rmanager.activity);
        // Read, add and write back with a default of 0: 300 stored plus 50 gives 350.
        prefs.edit().putInt("coinsCollectedGP", prefs.getInt("coinsCollectedGP", 0) + bonus).apply();
        ((MainMenuScene) scene).updateCoins();
        // The toast reports the same bonus that was just added.
        rmanager.activity.showToastMessage(rmanager.activity.getString(R.string.msg_got_rewarded_coins, bonus));

        // The ad reports back on its own thread; the scene change waits for the engine's update
        // thread.
        rmanager.engine.runOnUpdateThread(new Runnable() {

            @Override
            public void run() {

                // Unloading and the scene change both run inside the update-thread task.
                close();

            }

        });

    }

    /**
     * No coins are given and the offer stays open.
     */
    @Override
    public void onRewardFailed() {
    }

    /**
     * The ad never showed, so nothing changes and the offer stays open.
     */
    @Override
    public void onRewardShowFailed() {
    }

}
