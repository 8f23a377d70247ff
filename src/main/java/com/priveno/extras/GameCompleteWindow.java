/*
 * Transparent end-of-game panel. Its constructor builds a score board with a crown, and display
 * records the run and shows the panel. display adds this run's counts to cumulative Play Games
 * statistics, then updates the finished world's score string. That string is stored as
 * "coins,stars;" entries, one per level in order. Finally display adds title texts and a
 * select-level button and attaches the panel to the game scene at the camera centre. The button
 * works only after display has run.
 */
package com.priveno.extras;

import android.content.SharedPreferences;

import com.priveno.jikor.R;
import com.priveno.manager.ResourcesManager;
import com.priveno.manager.SceneManager;
import com.priveno.scene.GameScene;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

import util.LevelPrefUtil;
import util.PlayGamesPrefUtil;

public class GameCompleteWindow extends Rectangle
{

	private float centerX;
	private float centerY;
	
	// Set once the window is displayed; the select level button only works afterwards
	private boolean canExit = false;

	
	private TiledSprite star1;
	private TiledSprite star2;
	private TiledSprite star3;
	private String bestScore = "0";
	public Scene store;

	// ---------------------------------------------
	// Constructor
	// ---------------------------------------------
	
	public GameCompleteWindow(VertexBufferObjectManager vbom)
	{
		super(0, 0, ResourcesManager.getInstance().dialogRectWidth, ResourcesManager.getInstance().dialogRectWidth, vbom);
		this.setColor(Color.TRANSPARENT);
		
		float dialogWidth = ResourcesManager.getInstance().dialogRectWidth;
		float dialogHeight = ResourcesManager.getInstance().dialogRectHeight;
		this.centerX = (dialogWidth / 2);
		this.centerY = (dialogHeight / 2 );
		
		Sprite scoreBoard = new Sprite(this.getWidth() / 2, centerY / 2 - 50, ResourcesManager.getInstance().score_board_region, vbom);
		Sprite crownSprite = new Sprite(scoreBoard.getWidth() / 2, this.getHeight() / 2 + 140, ResourcesManager.getInstance().crown_region, vbom);
		
		this.attachChild(scoreBoard);
		scoreBoard.attachChild(crownSprite);
	}

	// ---------------------------------------------
	// Private Methods
	// ---------------------------------------------
	
	private void attachButtons(ResourcesManager rmanager, final GameScene gameScene, int currentLevel)
	{
		// There are 20 levels per world, so level 20 gives (19)/20 = 0 and level 21 gives (20)/20
		// = 1.
		int levelWorld = (currentLevel - 1)/20; // World of the finished level (20 levels per world)
		
		VertexBufferObjectManager vbom = rmanager.vbom;
		ButtonSprite selectLevel = new ButtonSprite(this.centerX, 50, rmanager.select_level_button_region, vbom)
		{
			// This is set on press, so a release counts only when the touch also went down on this
			// button.
			boolean canExecute = false;

				public boolean onAreaTouched(final TouchEvent touchEvent,final float touchAreaLocalX, final float touchAreaLocalY)
				{
					super.onAreaTouched(touchEvent, touchAreaLocalX,touchAreaLocalY);
					
					if (touchEvent.isActionDown()) {
						if (ResourcesManager.getInstance().bubble_sound != null)
							ResourcesManager.getInstance().bubble_sound.play();
						canExecute = true;
						return true;
					}
					
					else if (touchEvent.isActionUp() && canExecute && canExit)
					{
						// The camera is reset before the level-select scene loads. The HUD is
						// removed, bounds are set to 1200 by 704, chasing stops, and the view is
						// centred at (600, 352), the middle of those bounds.
						rmanager.camera.setHUD(null);
						rmanager.camera.setBounds(0, 0, 1200, 704);
				
						rmanager.camera.setChaseEntity(null);
						rmanager.camera.setCenter(600, 352);
						
						ResourcesManager.getInstance().setLevelSelectWorld = (levelWorld);
						gameScene.unloadScene();
						ResourcesManager.getInstance().checkpointReached = false;
						SceneManager.getInstance().loadLevelSelectScene(rmanager.engine);
						return true;
					}
					else {
						return true;
					}
				}
		};
		
		attachChild(selectLevel);
		// The touch area is registered on the game scene, because this panel is an entity attached
		// to that scene rather than a scene itself.
		gameScene.registerTouchArea(selectLevel);
	}
	
	// ---------------------------------------------
	// Public Getters/Setters
	// ---------------------------------------------

	public void display(GameScene gameScene, Camera mCamera, int currentLevel, int coinsCollected,int maxCoins,int cointsCollectedCount, int enemiesKilled, int blocksDestroyed, int hiddenBlocksDiscovered)
	{
		this.canExit = true;
		ResourcesManager.getInstance().gameFinishedInApp = true;
		
		bestScore = "0";
		LevelPrefUtil levelPrefUtil = LevelPrefUtil.getInstance(ResourcesManager.getInstance().activity);
		int worldNo = (currentLevel - 1)/20;
		String pointsStr = "points" + worldNo;
		
		String res = "";
		
		String score = levelPrefUtil.getString(pointsStr, "");
		// An empty stored string splits to a single "" element, which is why the checks below test
		// sc[0].equals("") as well as the length.
		String[] sc = score.split(";");
		
		PlayGamesPrefUtil playGamesPrefUtil = PlayGamesPrefUtil.getInstance(ResourcesManager.getInstance().activity);
		// Update cloud values
		SharedPreferences.Editor editor = playGamesPrefUtil.edit();
		
		// These counters are cumulative: each is read, this run's value is added, and the sum is
		// written back. coinsCollectedGP is instead overwritten with cointsCollectedCount.
		int totalScoreGP = playGamesPrefUtil.getInt("totalScoreGP", 0);
		int enemiesKilledGP = playGamesPrefUtil.getInt("enemiesKilledGP", 0);
		int blocksDestroyedGP = playGamesPrefUtil.getInt("blocksDestroyedGP", 0);
		int hiddenBlocksGP = playGamesPrefUtil.getInt("hiddenBlocksGP", 0);
		
		totalScoreGP+=coinsCollected;
		enemiesKilledGP+= enemiesKilled;
		blocksDestroyedGP+=blocksDestroyed;
		hiddenBlocksGP+=hiddenBlocksDiscovered;
		
		// For level 3 (index 2) with stored "10,1;20,2;", sc.length is 2, which is less than 3, so
		// the count starts at 1.
		int totalLevelsFinished = (sc.length < (currentLevel - 1) % 20 + 1 || sc[0].equals("")) ? 1 : 0;
		// Counts stored entries for worlds 0–7. This is read before this level's result is written
		// below, so a first result of this level starts the count at one.
		for (int i = 0; i < 8; i++)
		{
			String lvls = levelPrefUtil.getString("points" + i, "");
			if (lvls.equals(""))
				continue;
			
			String[] s = lvls.split(";");
			totalLevelsFinished += s.length;
		}
		
		editor.putInt("levelsFinishedGP", totalLevelsFinished)
		.putInt("totalScoreGP", totalScoreGP)
		.putInt("coinsCollectedGP", cointsCollectedCount)
		.putInt("enemiesKilledGP", enemiesKilledGP)
		.putInt("blocksDestroyedGP", blocksDestroyedGP)
		.putInt("hiddenBlocksGP", hiddenBlocksGP).apply();

		// This is the position within the world; level 23 gives (22) % 20 = 2.
		int levelIndex = (currentLevel - 1) % 20;
		
		// Score are available for current level
		if (sc.length >= levelIndex + 1 && !sc[0].equals(""))
		{
			// The best score is the coins part of the "coins,stars" entry; Integer.valueOf below
			// throws if that part is not numeric.
			bestScore = sc[levelIndex].split(",")[0];

			// If the old points are less than current points
			if (coinsCollected > Integer.valueOf(bestScore))
			{
				String stars = "3";
				// Stars: below 60% of maxCoins gives 1, and 80% or more gives 3. With maxCoins
				// 100, 59 gives 1, 75 gives 2 and 80 gives 3.
				if (coinsCollected >= (6.0f * maxCoins / 10))
				{
					if (!(coinsCollected >= maxCoins * 8.0f / 10))
					{
						stars = "2";
					}
				}
				else
				{
					stars = "1";
				}

				// The entry is replaced and the whole string is rebuilt, with every entry,
				// including the last, followed by ';'.
				sc[levelIndex] = coinsCollected + "," + stars;
				
				for (int k = 0; k < sc.length; k++)
				{
					res += sc[k] + ";";
				}
			}
			else
			{
				// Otherwise keep the stored scores
				res = score;
			}
		}
		else
		{
			String stars = "3";

			if (coinsCollected >= (6.0f * maxCoins / 10))
			{
				if (!(coinsCollected >= maxCoins * 8.0f / 10))
				{
					stars = "2";
				}
			}
			else
			{
				stars = "1";
			}

			// The new entry is appended at position sc.length. That equals levelIndex only when
			// every earlier level of this world already has an entry.
			res = score + coinsCollected + "," + stars + ";";
		}

		levelPrefUtil.edit().putString(pointsStr, res).apply();
		
		Text titleText = new Text(this.centerX, 458, ResourcesManager.getInstance().fontSmallInGame, ResourcesManager.getInstance().activity.getString(R.string.game_finished_title), new TextOptions(HorizontalAlign.CENTER), ResourcesManager.getInstance().vbom);
		attachChild(titleText);
		Text scoreText = new Text(this.centerX, 220, ResourcesManager.getInstance().fontSmallInGame, ResourcesManager.getInstance().activity.getString(R.string.game_finished), new TextOptions(HorizontalAlign.CENTER), ResourcesManager.getInstance().vbom);
		attachChild(scoreText);

		attachButtons(ResourcesManager.getInstance(), gameScene, currentLevel);

		// Hide Status bar
		mCamera.setHUD(null);
		mCamera.setChaseEntity(null);
		
		// The panel is placed at the camera centre, 80 units higher, and becomes a child of the
		// game scene.
		this.setPosition(mCamera.getCenterX(), mCamera.getCenterY() + 80);
		gameScene.attachChild(this);		
	}
}
