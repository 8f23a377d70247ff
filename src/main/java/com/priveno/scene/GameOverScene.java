/*
 * Level-failed overlay on a GameScene: a score board with the given text, a level failed tag and
 * two buttons, faded in over 1 s with the ad banner shown. Restart unloads the failed level and
 * this overlay, updates play counters in shared preferences and has SceneManager restart the same
 * level. Select level unloads the same way, clears the checkpoint and opens the level select scene
 * for the level's group. Both first reset the camera to 1200 by 704 bounds centred on (600, 352)
 * with no chase entity. onStoreSceneClosed shows the banner again when a store scene closes.
 */
package com.priveno.scene;

import com.priveno.manager.ResourcesManager;
import com.priveno.manager.SceneManager;
import com.priveno.manager.SharedPrefsManager;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class GameOverScene extends Scene implements StoreScene.IStoreSceneListener{
	
	private ResourcesManager resourcesManager;
	private VertexBufferObjectManager vbom;
	private BoundCamera camera;
	private GameScene parentScene;
	private Engine engine;
	private int currentLevel;
	/**
	 * Message drawn in the middle of the score board.
	 */
	private String textString;
	
	public GameOverScene(BoundCamera camera, ResourcesManager resourcesManager, VertexBufferObjectManager vbom,
			GameScene parentScene, Engine engine, int currentLevel, String textString){
		this.camera = camera;
		this.resourcesManager = resourcesManager;
		this.vbom = vbom;
		this.parentScene = parentScene;
		this.engine = engine;
		this.currentLevel = currentLevel;
		this.textString = textString;
		// Everything is built during construction, so the scene is complete as soon as it exists.
		createScene();

	}
	
	public void createScene(){

		resourcesManager.gameFinishedInApp = true;
		resourcesManager.activity.setAdVisible(true);
		
		this.setBackgroundEnabled(false);		
		// Puts the scene origin at the camera centre, so child positions are offsets from the
		// middle of the view; the buttons sit 95 px either side of it and 135 px below.
		setPosition(camera.getCenterX(),camera.getCenterY());

	
		//scoreBoard
		Sprite scoreBoard = new Sprite(0, -10,resourcesManager.score_board_region, vbom);
		attachChild(scoreBoard);

		// Positions here are in scoreBoard's own space: the text at its centre, the tag on its top
		// edge.
		Text levelText = new Text(scoreBoard.getWidth()/2, scoreBoard.getHeight()/2,
				resourcesManager.fontSmallInGame,textString, vbom);
		scoreBoard.attachChild(levelText);		

		//Level failed
		Sprite levelFailed = new Sprite(scoreBoard.getWidth()/2,scoreBoard.getHeight(),resourcesManager.levelFailedTag, vbom);
		scoreBoard.attachChild(levelFailed);

		//restart
		ButtonSprite restartButton = new ButtonSprite(-95, -135,resourcesManager.restart_button_region, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) 
			{
				super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

				// Acts on release; a press only plays the click sound, when one is loaded.
				if(pTouchEvent.isActionUp())        	
				{           		


					camera.setBounds(0,0,1200,704);
					camera.setChaseEntity(null);
					camera.setCenter(600,352);
					// Unloads the failed level, then this overlay, before SceneManager builds a
					// new game scene.
					parentScene.unloadScene();
					resourcesManager.unloadScene(GameOverScene.this);
					// timeRevive goes up on every restart; countPlay for a level goes up only
					// while that level's boolean is unset, e.g. keys "level 5" and "countPlay 5".
					// These keys take the level from the shared gameScene, while the restart uses
					// the currentLevel field.
					SharedPrefsManager.getInstance().putInt("timeRevive", SharedPrefsManager.getInstance().getInt("timeRevive") + 1);
					if(!SharedPrefsManager.getInstance().getBoolean("level " + ResourcesManager.getInstance().gameScene.currentLevel)){
						SharedPrefsManager.getInstance().putInt("countPlay " + ResourcesManager.getInstance().gameScene.currentLevel, SharedPrefsManager.getInstance().getInt("countPlay " + ResourcesManager.getInstance().gameScene.currentLevel) + 1);
						
					}
					SharedPrefsManager.getInstance().putBoolean("isSpawn",true);
					SceneManager.getInstance().restartGameScene(engine,currentLevel);

					resourcesManager.activity.hideBanner();


				}
				else if(pTouchEvent.isActionDown())
				{
					if (resourcesManager.bubble_sound!= null) resourcesManager.bubble_sound.play();

				}return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}};

			//select level
			ButtonSprite selectLevelButton = new ButtonSprite(95, -135,resourcesManager.select_level_button_region, vbom)
			{
				@Override
				public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) 
				{
					super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

					if(pTouchEvent.isActionUp())        	
					{
						
						// Unlike restart, this path also takes the HUD off the camera.
						camera.setHUD(null);
						camera.setBounds(0,0,1200,704);
						camera.setChaseEntity(null);
						camera.setCenter(600,352);
						// Groups of 20 levels: levels 1 to 20 give 0 and level 21 gives 1.
						resourcesManager.setLevelSelectWorld = (currentLevel - 1)/20;
						parentScene.unloadScene();
						resourcesManager.unloadScene(GameOverScene.this);
						resourcesManager.checkpointReached = false;
						SceneManager.getInstance().loadLevelSelectScene(engine);		
						resourcesManager.activity.hideBanner();
					}
					else if(pTouchEvent.isActionDown())
					{
						if (resourcesManager.bubble_sound!= null) resourcesManager.bubble_sound.play();

					}return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}};
				


				

				// Buttons receive touches only once registered as touch areas; attaching them just
				// draws them.
				this.registerTouchArea(selectLevelButton);
				this.registerTouchArea(restartButton);
				this.attachChild(restartButton);
				this.attachChild(selectLevelButton);
				// Routes later move and up events to the button that got the down, even if the
				// finger slides off it.
				this.setTouchAreaBindingOnActionDownEnabled(true);
				// Animates the scene's alpha from 0 to 1 over 1 s.
				this.registerEntityModifier(new AlphaModifier(1f, 0f,1f));

				resourcesManager.activity.showBanner();

				
	}



	@Override
	public void onStoreSceneClosed() {
		resourcesManager.activity.showBanner();		
	}

	
}
