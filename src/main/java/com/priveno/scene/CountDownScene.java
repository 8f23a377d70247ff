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
	private Rectangle rect1, rect2;
	private Scene parent;
	private Music music;
	private int x = 3;
	private CountDownScene thisScene;

	
	public CountDownScene(ResourcesManager resourcesManager,
			VertexBufferObjectManager vbom, final Scene parent, final Music music) {

		thisScene = this;
		ResourcesManager.getInstance().activity.setAdVisible(true);
		setBackgroundEnabled(false);
		// Positions are centres: a translucent 1200x800 overlay around (600, 350).
		Rectangle rect = new Rectangle(600,350, 1200, 800, vbom);
		rect.setColor(Color.WHITE);
		rect.setAlpha(0.3f);
		attachChild(rect);
		
		// Top bar spans y 504–704 and bottom bar 0–200, covering the top and bottom of the 704 px
		// tall screen.
		rect1 = new Rectangle(600,604, 1200, 200, vbom);
		rect1.setColor(Color.BLACK);
		rect2 = new Rectangle(600,100, 1200, 200, vbom);
		rect2.setColor(Color.BLACK);
		attachChild(rect1);
		attachChild(rect2);
		// The long placeholder sizes the Text buffer, since a Text cannot later show more
		// characters than it was built with.
		text = new Text(600, 352, resourcesManager.fontRegularCountDown,
				resourcesManager.activity.getString(R.string.count_down_scene_text) + " " + 99999999, new TextOptions(HorizontalAlign.CENTER), vbom);
		attachChild(text);
	}
	
	public void start(final Scene parent, final Music music, int x) {
		this.parent = parent;
		this.music = music;
		text.setText(ResourcesManager.getInstance().activity.getString(R.string.count_down_scene_text) + " " + x);
		// Puts the bars back, because a previous run moved them off screen.
		rect1.setY(604);
		rect2.setY(100);
		// Waits 2.5 s, then slides the bars out over 1 s: rect1 up to 804, rect2 down to -100.
		registerUpdateHandler(new TimerHandler(2.5f, new ITimerCallback() {					
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {

				 rect1.registerEntityModifier(new MoveYModifier(1.0f, 
						 rect1.getY(), 
						 rect1.getY() + rect1.getHeight()));
				 
				 rect2.registerEntityModifier(new MoveYModifier(1.0f, 
						 rect2.getY(), 
						 rect2.getY() - rect2.getHeight(),
						 new IEntityModifier.IEntityModifierListener(){
							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier, IEntity pItem) {
							}

							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier, IEntity pItem) {
								// Only rect2's listener ends the countdown: music restarts from 0,
								// this overlay is removed and play begins.
								if (CountDownScene.this.music!= null){									
									CountDownScene.this.music.seekTo(0);
									CountDownScene.this.music.play();									
								}									
								CountDownScene.this.parent.clearChildScene();
								ResourcesManager.getInstance().gameScene.gameStarted = true;

								if (ResourcesManager.getInstance().camera != null)
									if (ResourcesManager.getInstance().camera.getHUD()!= null) {
										ResourcesManager.getInstance().camera.getHUD().setY(0.0f);
										
									}

								ResourcesManager.getInstance().activity.setAdVisible(false);
							}							
						}));

			}}));

	}		
	
}
