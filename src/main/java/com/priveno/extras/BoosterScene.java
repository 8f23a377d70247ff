/*
 * Overlay child scene that offers the player one booster in exchange for watching a rewarded ad.
 * Either newScene, which the constructor calls, or reviveScene builds the layout and sets the
 * isBomb, isPower and isShield flags. The claim button then opens the ad with this object as
 * listener, and onRewardSuccess reads those flags to apply the reward to the parent scene's
 * player. Cancel increments a skip counter in SharedPrefsManager, unloads this overlay and its
 * graphics, and resumes paused music. The claim button resets that counter.
 */
package com.priveno.extras;

import android.os.Bundle;

import com.priveno.jikor.R;
import com.priveno.manager.ResourcesManager;
import com.priveno.manager.SharedPrefsManager;
import com.priveno.scene.GameScene;
import com.priveno.specials.GameActivity;

import org.andengine.audio.music.Music;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BoosterScene extends Scene implements GameActivity.OnGameRewardListener
{
	private ResourcesManager resourcesManager;
	private Music music_sound;
	private BoundCamera camera;
	private VertexBufferObjectManager vbom;

	private GameScene parentScene;
	private Engine engine;
	
	private float centerX;
	private float centerY;
	
	private String stateGame;
	private int currentLevel;
	private int playerState;
	/**
	 * These flags are written by the layout method and read by onRewardSuccess. newScene never
	 * writes isBomb, so isBomb keeps its initial false unless reviveScene set it.
	 */
	boolean isBomb = false;
	boolean isPower = false;
	boolean isShield = false;
	
	public BoosterScene(BoundCamera camera, ResourcesManager rMan, VertexBufferObjectManager vbom, GameScene parentScene, Engine engine, int currentLevel, Music music_sound, int pState)
	{
		this.camera = camera;
		this.resourcesManager = rMan;
		this.vbom = vbom;
		this.parentScene = parentScene;
		this.engine = engine;
		this.currentLevel = currentLevel;
		this.music_sound = music_sound;
		this.playerState = pState;
		newScene();
	}
	
	public void newScene()
	{
		// Ads are made visible while the overlay is up; both cancel handlers hide them again.
		resourcesManager.activity.setAdVisible(true);
			this.setBackgroundEnabled(false);
	        		setPosition(camera.getCenterX(), camera.getCenterY());
					// The scene starts fully transparent, and the AlphaModifier registered at the
					// end fades it in over one second.
					this.setAlpha(0);

					Sprite scrollSpriteBG;
					Sprite boosterTag;
					Sprite boosterSprite;
					Text info_Text;

					scrollSpriteBG = new Sprite(0, 0, resourcesManager.booster_bg, vbom);
					this.attachChild(scrollSpriteBG);
					// The tag becomes a child of the background, so these coordinates (half its
					// width, full height) are local to the background.
					boosterTag = new Sprite(scrollSpriteBG.getWidth() / 2, scrollSpriteBG.getHeight(), resourcesManager.boosterTag, vbom);

					// playerState 0 and any negative value give Power, and 1 or more gives Shield;
					// for example pState 2 shows "1 Shield".
					if (playerState == 0)
					{
						isPower = true;
						isShield = false;
						boosterSprite = new Sprite(0, 55, resourcesManager.power_booster, vbom);
						info_Text = new Text(0, -95, resourcesManager.fontRegularInGame, "1 Power", vbom);
					}
					else if (playerState >= 1)
					{
						isShield = true;
						isPower = false;
						boosterSprite = new Sprite(0, 55, resourcesManager.shield_booster, vbom);
						info_Text = new Text(0, -95, resourcesManager.fontRegularInGame, "1 Shield", vbom);
					}
					else
					{
						isPower = true;
						isShield = false;
						boosterSprite = new Sprite(0, 55, resourcesManager.power_booster, vbom);
						info_Text = new Text(0, -95, resourcesManager.fontRegularInGame, "1 Power", vbom);
					}
					boosterSprite.setScale(1.5f);
					
					   final ButtonSprite claim_Button  = new ButtonSprite(90, -200, resourcesManager.claim_button, vbom)
				       {

							public boolean onAreaTouched(final TouchEvent touchEvent,
									final float touchAreaLocalX, final float touchAreaLocalY) {

								// ButtonSprite's own touch handling runs before the branch; the
								// value returned comes from a second call at the end.
								super.onAreaTouched(touchEvent, touchAreaLocalX,
										touchAreaLocalY);

								if (touchEvent.isActionUp())
								{
									// The skip counter is reset as soon as the ad is requested,
									// whether or not the ad then completes; the overlay is not
									// removed on this path.
									showRewardVideo();
									SharedPrefsManager.getInstance().putInt("skipNewBooster", 0);
								}
								else if (touchEvent.isActionDown()) 
								{
									if (resourcesManager.bubble_sound != null)
										resourcesManager.bubble_sound.play();
								}

								return super.onAreaTouched(touchEvent, touchAreaLocalX,
										touchAreaLocalY);
							}
				       };

				       final ButtonSprite cancel_Button  = new ButtonSprite(-90, -200, resourcesManager.cancel_button, vbom)
				       {

							public boolean onAreaTouched(final TouchEvent touchEvent,
									final float touchAreaLocalX, final float touchAreaLocalY) {

								super.onAreaTouched(touchEvent, touchAreaLocalX,
										touchAreaLocalY);

								if (touchEvent.isActionUp())
								{
									final Bundle params = new Bundle();
									try {
										// The stored skip count is increased by one, so a stored 2
										// becomes 3; a claim sets it back to 0.
										int cancelTime = SharedPrefsManager.getInstance().getInt("skipNewBooster");
										cancelTime += 1;
										SharedPrefsManager.getInstance().putInt("skipNewBooster", cancelTime);
										// The teardown order is: remove this overlay, unload its
										// textures, detach it from the parent, then reset the HUD
										// offset. Any exception in this block is swallowed, and
										// the steps after the failing one are skipped.
										resourcesManager.unloadScene(BoosterScene.this);
										resourcesManager.unLoadBoosterGraphics();
										parentScene.clearChildScene();
										camera.getHUD().setY(0);
										
										if (music_sound != null)
											music_sound.resume();
										resourcesManager.activity.setAdVisible(false);
										// The boss-fight track is resumed only during a boss
										// fight; the regular music is resumed in every case when
										// it is not null.
										if (resourcesManager.isBossFight)
										{
											resourcesManager.bossFightSound.resume();	
										}
									} 
									catch (Exception e) {
									}
								}
								else if (touchEvent.isActionDown()) 
								{
									if (resourcesManager.bubble_sound != null)
										resourcesManager.bubble_sound.play();
								}

								return super.onAreaTouched(touchEvent, touchAreaLocalX,
										touchAreaLocalY);
							}
				       };			 			  	

					scrollSpriteBG.attachChild(boosterTag);
					this.attachChild(claim_Button);
					this.attachChild(cancel_Button);
					this.attachChild(boosterSprite);
					this.attachChild(info_Text);
					this.registerTouchArea(cancel_Button);
					this.registerTouchArea(claim_Button);
					this.setTouchAreaBindingOnActionDownEnabled(true);
					this.registerEntityModifier(new AlphaModifier(1f, 0, 1));

	}
	
	/**
	 * This is the alternative layout. A stored "timeRevive" of 3 or more always gives Bomb.
	 * Otherwise a random ticket from 0 to 100 gives Shield for 0–50 (51 of 101 values) and Power
	 * for 51–100. For example, timeRevive 1 with ticket 73 gives Power.
	 */
	public void reviveScene()
	{
		resourcesManager.activity.setAdVisible(true);
		this.setBackgroundEnabled(false);
		Entity hudScene = new Entity();
		setPosition(camera.getCenterX(), camera.getCenterY());
		this.setAlpha(0);
		this.setAlpha(0);
		Sprite scrollSpriteBG;
		Text boosterTitle;
		Sprite boosterSprite;
		Text info_Text;
		
		scrollSpriteBG = new Sprite(0, 0, resourcesManager.booster_bg, vbom);
		this.attachChild(scrollSpriteBG);
		boosterTitle = new Text(0, 240 - 25, resourcesManager.fontSmallInGame, "BOOSTERS", vbom);
		int toss = generateTicketNumber();
		if (SharedPrefsManager.getInstance().getInt("timeRevive") >= 3)
		{
			isBomb = true;
			isPower = false;
			isShield = false;
			boosterSprite = new Sprite(0, 20, resourcesManager.bomb_booster, vbom);
			info_Text = new Text(0, -130, resourcesManager.fontRegularInGame, "1 Bomb", vbom);
		}
		else if (toss <= 50)
		{
			isShield = true;
			isPower = false;
			isBomb = false;
			boosterSprite = new Sprite(0, 20, resourcesManager.shield_booster, vbom);
			info_Text = new Text(0, -130, resourcesManager.fontRegularInGame, "1 Shield", vbom);
		}
		else
		{
			isShield = false;
			isPower = true;
			isBomb = false;
			boosterSprite = new Sprite(0, 20, resourcesManager.power_booster, vbom);
			info_Text = new Text(0, -130, resourcesManager.fontRegularInGame, "1 Power", vbom);
		}
		boosterSprite.setScale(1.5f);
		
		   final ButtonSprite claim_Button  = new ButtonSprite(100, -260, resourcesManager.claim_button, vbom)
		   {

					public boolean onAreaTouched(final TouchEvent touchEvent,
							final float touchAreaLocalX, final float touchAreaLocalY) {

						super.onAreaTouched(touchEvent, touchAreaLocalX,
								touchAreaLocalY);

						if (touchEvent.isActionUp())
						{
							showRewardVideo();
							SharedPrefsManager.getInstance().putInt("skipReviveBooster", 0);
						}
						else if (touchEvent.isActionDown())
						{
							if (resourcesManager.bubble_sound != null)
								resourcesManager.bubble_sound.play();
						}

						return super.onAreaTouched(touchEvent, touchAreaLocalX,
								touchAreaLocalY);
					}
		   };
		   final ButtonSprite cancel_Button  = new ButtonSprite(-120, -260, resourcesManager.cancel_button, vbom)
		   {

					public boolean onAreaTouched(final TouchEvent touchEvent,
							final float touchAreaLocalX, final float touchAreaLocalY) {

						super.onAreaTouched(touchEvent, touchAreaLocalX, touchAreaLocalY);

						if (touchEvent.isActionUp())
						{
							final Bundle params = new Bundle();
							try {
								// This tracks a counter separate from newScene's, under
								// "skipReviveBooster", with the same increment-on-cancel and
								// reset-on-claim rule.
								int cancelTime = SharedPrefsManager.getInstance().getInt("skipReviveBooster");
								cancelTime += 1;
								SharedPrefsManager.getInstance().putInt("skipReviveBooster", cancelTime);
								resourcesManager.unloadScene(BoosterScene.this);
								resourcesManager.unLoadBoosterGraphics();
								parentScene.clearChildScene();
								if (camera != null)
									camera.getHUD().setY(0);

								if (music_sound != null)
								{
									music_sound.resume();
								}
								resourcesManager.activity.setAdVisible(false);
								if (resourcesManager.isBossFight)
								{
									resourcesManager.bossFightSound.resume();
								}
							} 
							catch (Exception e) {
							}
						}
						else if (touchEvent.isActionDown()) 
						{
							if (resourcesManager.bubble_sound != null)
								resourcesManager.bubble_sound.play();
						}

						return super.onAreaTouched(touchEvent, touchAreaLocalX,
								touchAreaLocalY);
					}
		   };			 			  	

			this.attachChild(boosterTitle);
			this.attachChild(claim_Button);
			this.attachChild(cancel_Button);
			this.attachChild(boosterSprite);
			this.attachChild(info_Text);
			this.registerTouchArea(cancel_Button);
			this.registerTouchArea(claim_Button);
			this.setTouchAreaBindingOnActionDownEnabled(true);
			this.attachChild(hudScene);
			this.registerEntityModifier(new AlphaModifier(1f, 0, 1));
	}

	// Chance to give booster to player
	int generateTicketNumber()
	{
        // Math.random is in [0,1), so the product is in [0,101) and the cast truncates it to an
        // integer from 0 to 100, each about equally likely.
        double toss = Math.random() * 101;
        return ((int) toss);
	}
	private void showRewardVideo()
	{
		resourcesManager.activity.showRewardAd(BoosterScene.this);
	}

	@Override
	public void onRewardSuccess() {
		if (parentScene != null)
		{
			if (isBomb)
			{
				parentScene.player.increasePlayerState(1);
				parentScene.player.increasePlayerState(2);
			}
			else if (isPower)
			{
				parentScene.player.increasePlayerState(1);
			}
			else if (isShield)
			{
				ResourcesManager.getInstance().isBoosterShield = true;
				parentScene.player.setProtectedByStar(50);
			}
		}
	}

	@Override
	public void onRewardFailed() {

	}

	@Override
	public void onRewardShowFailed() {
		// If the ad could not be shown, only a toast is raised, and the overlay stays up for a
		// retry or cancel.
		resourcesManager.activity.showToastID(R.string.msg_rewarded_video_show_failed);
	}

}
