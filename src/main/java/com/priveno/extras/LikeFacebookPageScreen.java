/*
 * Shows a popup offering coins for liking a page: a panel with a picture, a like icon and the
 * offer text, with the coin count taken from the "reward_like_fanpage_coin" remote value (100 by
 * default). The popup sits as the parent scene's child scene in place of the menu. The like button
 * registers the parent as the game-resume listener, opens the page URL in another activity and
 * closes the popup. The cancel button only closes it. close() puts menuChildScene back as the
 * parent's child scene, so this popup must be shown over a scene that holds that menu.
 */
package com.priveno.extras;

import android.content.Intent;
import android.net.Uri;

import com.priveno.jikor.R;
import com.priveno.manager.RemoteConfigManager;
import com.priveno.manager.ResourcesManager;
import com.priveno.specials.GameActivity;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;

/**
 * asks the player to like the game's page; the menu pays the reward when the player comes back
 */
public class LikeFacebookPageScreen extends Scene {

    /**
     * The scene this popup covers, cast to GameActivity.OnGameResume when the like button is
     * released, so it must implement that interface.
     */
    private final Scene scene;
    /**
     * The menu that close() restores as the parent's child scene.
     */
    private final MenuScene menuChildScene;

    public LikeFacebookPageScreen(final VertexBufferObjectManager vbom, final Scene scene, final MenuScene menuChildScene) {

        // With no background, the parent scene stays visible around the panel.
        setBackgroundEnabled(false);
        this.scene = scene;
        this.menuChildScene = menuChildScene;
        // Move and release events go to the button that got the press, even if the finger slides
        // off it.
        setTouchAreaBindingOnActionDownEnabled(true);

        final ResourcesManager rmanager = ResourcesManager.getInstance();

        Sprite rect = new Sprite(0, 0, rmanager.rate_bg_region, vbom);
        attachChild(rect);
        // Child coordinates are relative to the panel itself, so half its width is the panel's
        // horizontal middle.
        float centerX = rect.getWidth() / 2;

        rect.attachChild(new Sprite(centerX - 120, rect.getHeight() / 2, rmanager.mario_with_gift, vbom));
        rect.attachChild(new Sprite(centerX + 130, rect.getHeight() / 2 + 40, rmanager.icon_like, vbom));
        // The long remote value is cast to int for the format argument.
        rect.attachChild(new Text(centerX, rect.getHeight() - 120, rmanager.fontRegularOption,
                rmanager.activity.getString(R.string.like_page_offer, (int) RemoteConfigManager.getLong("reward_like_fanpage_coin")),
                new TextOptions(HorizontalAlign.CENTER), vbom));

        // The menu scene is told to expect the player back; MainMenuScene.onGameResume pays the
        // reward once.
        ButtonSprite likeButton = new ButtonSprite(centerX + 130, 130, rmanager.button_like_fb, vbom) {

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                // Only the release acts, so a press alone never leaves the game.
                if (pSceneTouchEvent.isActionUp()) {

                    // The pause code and listener are recorded before the page opens, so the
                    // resume that follows the other activity reaches this scene's parent.
                    rmanager.activity.callActionPauseGame(GameActivity.LIKE_PAGE_PAUSE_CODE, (GameActivity.OnGameResume) scene);
                    rmanager.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(rmanager.activity.getString(R.string.facebook_page_url))));
                    // The popup closes at once; no coins are given on this path.
                    close();

                }
                // The ButtonSprite still handles the event so its pressed look follows the finger.
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

            }

        };

        ButtonSprite cancelButton = new ButtonSprite(centerX, 50, rmanager.cancel_button_region, vbom) {

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionUp()) {

                    close();

                } else if (pSceneTouchEvent.isActionDown() && rmanager.bubble_sound != null) {

                    // The sound is played only when it has been loaded.
                    rmanager.bubble_sound.play();

                }
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

            }

        };

        rect.attachChild(likeButton);
        rect.attachChild(cancelButton);
        registerTouchArea(likeButton);
        registerTouchArea(cancelButton);

        // The panel is at this scene's origin, so centring the scene on the camera centres the
        // panel on screen.
        setPosition(rmanager.camera.getCenterX(), rmanager.camera.getCenterY());

    }

    /**
     * The shared exit for both buttons: unload the option graphics, then restore the menu.
     */
    private void close() {

        ResourcesManager.getInstance().unLoadOptionGraphics();
        scene.setChildScene(menuChildScene);

    }

}
