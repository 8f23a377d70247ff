/*
 * Overlay scene shown over a game scene before play: a white veil, black bars above and below, and
 * centred text ending in the level number. The constructor only builds these entities, so nothing
 * happens until start is called. start sets the text, resets the bars and, after 2.5 s, slides
 * them off screen. When the bottom bar's move ends, the overlay restarts the music, detaches from
 * the parent, marks the shared game scene as started, puts the HUD back at y 0 and hides the ad.
 */
package com.priveno.scene;

import com.priveno.jikor.R;
import com.priveno.manager.ResourcesManager;

import org.andengine.audio.music.Music;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.IModifier;

public class CountDownScene extends Scene{
	private Text text;
	private Rectangle topBar, bottomBar;
	/**
	 * Set by start, not by the constructor; the finish listener reads parent and music from these
	 * fields, and music may be null.
	 */
	private Scene parent;
	private Music music;
	private int x = 3;
	private CountDownScene thisScene;

	
	public CountDownScene(ResourcesManager resourcesManager,
			VertexBufferObjectManager vbom, final Scene parent, final Music music) {

		thisScene = this;
		ResourcesManager.getInstance().activity.setAdVisible(true);
		// Lets the parent scene show through beneath the overlay.
		setBackgroundEnabled(false);
		// A 1200 by 800 white rectangle at 30% alpha laid over the whole view.
		Rectangle rect = new Rectangle(600,350, 1200, 800, vbom);
		rect.setColor(Color.WHITE);
		rect.setAlpha(0.3f);
		attachChild(rect);
		
		// Bars 200 px tall, closing in on the text from above and below.
		topBar = new Rectangle(600,604, 1200, 200, vbom);
		topBar.setColor(Color.BLACK);
		bottomBar = new Rectangle(600,100, 1200, 200, vbom);
		bottomBar.setColor(Color.BLACK);
		attachChild(topBar);
		attachChild(bottomBar);
		// AndEngine sizes a Text's character buffer from its initial string, so this long
		// placeholder leaves room for the level number that start writes in.
		text = new Text(600, 352, resourcesManager.fontRegularCountDown,
				resourcesManager.activity.getString(R.string.count_down_scene_text) + " " + 99999999, new TextOptions(HorizontalAlign.CENTER), vbom);
		attachChild(text);
	}
	
	public void start(final Scene parent, final Music music, int level) {
		this.parent = parent;
		this.music = music;
		text.setText(ResourcesManager.getInstance().activity.getString(R.string.count_down_scene_text) + " " + level);
		// Puts the bars back where the constructor placed them, so a scene whose bars were moved
		// away before starts closed again.
		topBar.setY(604);
		bottomBar.setY(100);
		// Waits 2.5 s, then slides the bars out over 1 s: topBar up to 804, bottomBar down to -100.
		registerUpdateHandler(new TimerHandler(2.5f, new ITimerCallback() {					
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {

				 topBar.registerEntityModifier(new MoveYModifier(1.0f, 
						 topBar.getY(), 
						 topBar.getY() + topBar.getHeight()));
				 
				 bottomBar.registerEntityModifier(new MoveYModifier(1.0f, 
						 bottomBar.getY(), 
						 bottomBar.getY() - bottomBar.getHeight(),
						 new IEntityModifier.IEntityModifierListener(){
							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier, IEntity pItem) {
							}

							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier, IEntity pItem) {
								// Only bottomBar's listener ends the countdown: music restarts from 0,
								// this overlay is removed and play begins.
								if (CountDownScene.this.music!= null){									
									CountDownScene.this.music.seekTo(0);
									CountDownScene.this.music.play();									
								}									
								CountDownScene.this.parent.clearChildScene();
								// The started flag is set on the ResourcesManager's gameScene, not
								// on the parent field.
								ResourcesManager.getInstance().gameScene.gameStarted = true;

								if (ResourcesManager.getInstance().camera != null)
									if (ResourcesManager.getInstance().camera.getHUD()!= null) {
										ResourcesManager.getInstance().camera.getHUD().setY(0.0f);
										
									}

								// Hides the ad that the constructor made visible.
								ResourcesManager.getInstance().activity.setAdVisible(false);
							}							
						}));

			}}));

	}		
	
}
