/*
 * Shows the end-of-level dialog as a transparent AndEngine rectangle laid over the game scene. The
 * constructor builds only the static art: a score board, a crown and three star sprites. display
 * does the rest: it saves the level's score and stars into a per-world preference string, updates
 * running totals, counts the score up while lighting stars, builds the buttons through
 * attachButtons and may ask for a rating. The canExit flag is cleared by display, set by a 2.5
 * second timer, and checked by the navigation buttons' touch handlers. The window also receives
 * the reward-ad callbacks, and onRewardSuccess credits the bonus coins and removes the
 * coin-doubling button.
 */
package com.priveno.extras;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.priveno.jikor.R;
import com.priveno.manager.RemoteConfigManager;
import com.priveno.manager.ResourcesManager;
import com.priveno.manager.SceneManager;
import com.priveno.manager.SharedPrefsManager;
import com.priveno.scene.GameScene;
import com.priveno.specials.GameActivity;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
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
import org.andengine.util.modifier.IModifier;

import util.LevelPrefUtil;
import util.PlayGamesPrefUtil;

/**
 * Implements the reward listener so the coin-doubling button can pass this window itself to
 * showRewardAd and have the outcome delivered here.
 */
public class LevelCompleteWindow extends Rectangle implements GameActivity.OnGameRewardListener {
    private Activity activity;
    private ButtonSprite btnX2Coin;
    private TiledSprite star1, star2, star3;
    public Scene store;
    private float centerX, centerY;
    /**
     * Score part of the stored result for this level. display resets it to "0" and replaces it
     * only when an earlier result exists, so a first finish is compared against zero.
     */
    private String bestScore = "0";
    /**
     * Gates the restart, level-select and next-level buttons. It is false from the start of
     * display until its 2.5 second timer fires, so releases in that span do nothing. The
     * coin-doubling button does not check it.
     */
    private boolean canExit = false;

    /**
     * Coins granted by a successful reward ad. display assigns it before calling attachButtons,
     * which formats it into the button label, so that order must be kept.
     */
    private int watchAdsRewardCoins;
    private int collectedCoinsInLevel;

    /**
     * Sizes, texture regions and the activity all come from ResourcesManager, so it must be loaded
     * first. Only static art is built here; buttons and score text are added on each display call.
     */
    public LevelCompleteWindow(VertexBufferObjectManager vbom) {
        super(0, 0, ResourcesManager.getInstance().dialogRectWidth, ResourcesManager.getInstance().dialogRectWidth, vbom);

        this.setColor(Color.TRANSPARENT);

        activity = ResourcesManager.getInstance().activity;

        // centerX and centerY derive from the configured dialog width and height and are used to
        // place the buttons and score text; for example, a 600 by 400 dialog gives 300 and 200.
        float w = ResourcesManager.getInstance().dialogRectWidth, h = ResourcesManager.getInstance().dialogRectHeight;

        centerX = w / 2;
        centerY = h / 2;

        // Positions are in the parent's local space, so the crown and tag are placed relative to
        // the score board, and the stars relative to the crown.
        Sprite scoreBoard = new Sprite(this.getWidth() / 2, centerY / 2 - 50, ResourcesManager.getInstance().score_board_region, vbom);

        Sprite dialogCrown = new Sprite(scoreBoard.getWidth() / 2, this.getHeight() / 2 + 140, ResourcesManager.getInstance().crown_region, vbom);
        scoreBoard.attachChild(dialogCrown);

        this.attachChild(scoreBoard);

        Sprite levelFinishedTag = new Sprite(scoreBoard.getWidth() / 2, scoreBoard.getHeight(), ResourcesManager.getInstance().levelWinTag, vbom);
        scoreBoard.attachChild(levelFinishedTag);

        // The rectangle itself stays invisible; its attached sprites and texts draw the visible
        // dialog.
        this.setAlpha(0f);

        // display uses tile 0 as the lit look and tile 1 as the unlit one. The side stars sit 70
        // units to each side of the middle star and 20 units below it.
        star1 = new TiledSprite(dialogCrown.getWidth() / 2 - 70, 150, ResourcesManager.getInstance().complete_stars_region, vbom);
        star2 = new TiledSprite(dialogCrown.getWidth() / 2, 170, ResourcesManager.getInstance().complete_stars_region, vbom);
        star3 = new TiledSprite(dialogCrown.getWidth() / 2 + 70, 150, ResourcesManager.getInstance().complete_stars_region, vbom);

        dialogCrown.attachChild(star1);
        dialogCrown.attachChild(star2);
        dialogCrown.attachChild(star3);
    }

    /**
     * Creates the four buttons for one display call and registers them on gameScene, since
     * attaching a sprite alone does not route touches to it. Each navigation button resets the
     * camera to fixed bounds of 1200 by 704 centred at 600, 352, clears the chase entity and the
     * checkpoint flag, and unloads the current scene before SceneManager loads another.
     */
    private void attachButtons(ResourcesManager resources, GameScene gameScene, int currentLevel) {
        VertexBufferObjectManager vbom = resources.vbom;
        Camera camera = resources.camera;

        ButtonSprite btnRestart = new ButtonSprite(centerX - 150, 50,
                resources.restart_button_region, vbom) {
            // Set when a press starts on this button, so a release acts only if the finger went
            // down here as well.
            boolean canExecute = false;

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
                                         float pTouchAreaLocalY) {
                // The super call keeps the ButtonSprite's pressed and normal look updated. Its
                // return value is ignored, and every touch is reported as handled.
                super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
                        pTouchAreaLocalY);
                if (pSceneTouchEvent.isActionDown()) {
                    if (ResourcesManager.getInstance().bubble_sound != null)
                        ResourcesManager.getInstance().bubble_sound.play();

                    canExecute = true;
                    return true;
                } else if (pSceneTouchEvent.isActionUp()) {
                    // Both flags are needed: the press must have begun on this button, and the 2.5
                    // second delay started by display must have passed.
                    if (canExecute && canExit) {
                        //Restore Camera Bounds and ChaseEntity
                        camera.setBounds(0, 0, 1200, 704);
                        camera.setChaseEntity(null);
                        camera.setCenter(600, 352);

                        gameScene.unloadScene();
                        ResourcesManager.getInstance().checkpointReached = false;
                        SceneManager.getInstance().restartGameScene(resources.engine, currentLevel);
                        resources.activity.hideBanner();
                    }
                }
                return true;
            }
        };

        ButtonSprite btnSelectLevel = new ButtonSprite(centerX, 50,
                resources.select_level_button_region, vbom) {
            boolean canExecute = false;

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
                                         float pTouchAreaLocalY) {
                super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
                        pTouchAreaLocalY);
                if (pSceneTouchEvent.isActionDown()) {
                    if (ResourcesManager.getInstance().bubble_sound != null)
                        ResourcesManager.getInstance().bubble_sound.play();

                    canExecute = true;
                    return true;
                } else if (pSceneTouchEvent.isActionUp()) {
                    if (canExecute && canExit) {
                        //Restore Camera Bounds and ChaseEntity
                        camera.setHUD(null);
                        camera.setBounds(0, 0, 1200, 704);
                        camera.setChaseEntity(null);
                        camera.setCenter(600, 352);
                        // Stores the level's world index, at 20 levels per world, before the
                        // level-select scene loads. Level 25 gives (25 - 1) / 20 = 1, and level 20
                        // gives 0.
                        ResourcesManager.getInstance().setLevelSelectWorld = ((currentLevel - 1) / 20);
                        gameScene.unloadScene();
                        ResourcesManager.getInstance().checkpointReached = false;
                        SceneManager.getInstance().loadLevelSelectScene(resources.engine);
                        resources.activity.hideBanner();
                    }
                }
                return true;
            }
        };

        ButtonSprite btnNextLevel = new ButtonSprite(centerX + 150, 50,
                resources.arrow150_button_region, vbom) {
            boolean canExecute = false;

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
                                         float pTouchAreaLocalY) {
                super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
                        pTouchAreaLocalY);
                if (pSceneTouchEvent.isActionDown()) {
                    if (ResourcesManager.getInstance().bubble_sound != null)
                        ResourcesManager.getInstance().bubble_sound.play();

                    canExecute = true;
                    return true;
                } else if (pSceneTouchEvent.isActionUp()) {
                    if (canExecute && canExit) {
                        // Clears the stored timeRevive count before moving on to the next level.
                        SharedPrefsManager.getInstance().putInt("timeRevive", 0);
                        // The next level loads from the interstitial callbacks, so it waits for
                        // the ad to close. The show-failed callback repeats the same steps, so a
                        // failed ad still leads to the next level.
                        resources.activity.showInterstitial(new GameActivity.OnInterstitialListener() {
                            @Override
                            public void onGameInterstitialClosed() {
                                //Restore Camera Bounds and ChaseEntity
                                camera.setBounds(0, 0, 1200, 704);
                                camera.setChaseEntity(null);
                                camera.setCenter(600, 352);
                                gameScene.unloadScene();
                                ResourcesManager.getInstance().checkpointReached = false;
                                // currentLevel + 1 is reachable only when this button was
                                // attached, which requires currentLevel to be below
                                // show_levels_count.
                                SceneManager.getInstance().loadGameScene(resources.engine, currentLevel + 1);
                                resources.activity.hideBanner();
                            }

                            @Override
                            public void onGameInterstitialShowFailed() {
                                //Restore Camera Bounds and ChaseEntity
                                camera.setBounds(0, 0, 1200, 704);
                                camera.setChaseEntity(null);
                                camera.setCenter(600, 352);
                                gameScene.unloadScene();
                                ResourcesManager.getInstance().checkpointReached = false;
                                SceneManager.getInstance().loadGameScene(resources.engine, currentLevel + 1);
                                resources.activity.hideBanner();
                            }
                        });
                    }
                }
                return true;
            }
        };

        // Kept in a field, unlike the other buttons, because onRewardSuccess must unregister and
        // detach it later.
        btnX2Coin = new ButtonSprite(centerX, 170,
                resources.x2_coin_button_region, vbom) {
            boolean canExecute = false;

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
                                         float pTouchAreaLocalY) {
                super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
                        pTouchAreaLocalY);
                if (pSceneTouchEvent.isActionDown()) {
                    if (ResourcesManager.getInstance().bubble_sound != null)
                        ResourcesManager.getInstance().bubble_sound.play();

                    canExecute = true;
                    return true;
                } else if (pSceneTouchEvent.isActionUp()) {
                    // Only canExecute is checked, so the ad can be requested during the 2.5 second
                    // lock. The outcome comes back through this window's reward callbacks.
                    if (canExecute) {
                        ResourcesManager.getInstance().activity.showRewardAd(LevelCompleteWindow.this);
                    }
                }
                return true;
            }
        };
        btnX2Coin.setScale(1f);

        // The label is formatted once from watchAdsRewardCoins, which display has already set; a
        // later change to that field would not update this text.
        Text textRewardCoins = new Text(btnX2Coin.getWidth() / 2 + 35, btnX2Coin.getHeight() / 2 - 10,
                ResourcesManager.getInstance().fontSmallInGame, resources.activity.getString(R.string.bonus_coins, watchAdsRewardCoins), new TextOptions(HorizontalAlign.CENTER),
                ResourcesManager.getInstance().vbom);
        // Pulse loop: a 0.3 s pause, a shrink from 1 to 0.8 over 0.5 s, then growth back over 0.5
        // s. Each cycle lasts 1.3 s and repeats without end because no loop count is given. The
        // listener callbacks do nothing.
        LoopEntityModifier infinityMoveModifier = new LoopEntityModifier(new SequenceEntityModifier(
                new DelayModifier(0.3f),
                new ScaleModifier(0.5f, 1, 0.8f),
                new ScaleModifier(0.5f, 0.8f, 1, new IEntityModifier.IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

                    }
                })));
        btnX2Coin.registerEntityModifier(infinityMoveModifier);
        btnX2Coin.attachChild(textRewardCoins);

        this.attachChild(btnX2Coin);

        this.attachChild(btnRestart);
        this.attachChild(btnSelectLevel);
        // show_levels_count is an integer kept as a string resource. From that level on, no
        // next-level button is added or registered, and the two remaining buttons move to 95 units
        // either side of the centre. With a count of 100, level 99 gets three buttons and level
        // 100 gets two.
        if (currentLevel < Integer.parseInt(ResourcesManager.getInstance().activity.getString(R.string.show_levels_count))) {
            this.attachChild(btnNextLevel);
            gameScene.registerTouchArea(btnNextLevel);
        } else {
            btnRestart.setPosition(centerX - 95, 50);
            btnSelectLevel.setPosition(centerX + 95, 50);
        }

        gameScene.registerTouchArea(btnRestart);
        gameScene.registerTouchArea(btnSelectLevel);
        gameScene.registerTouchArea(btnX2Coin);
    }

    /**
     * Each call creates new buttons and a new score text and attaches the window to gameScene. All
     * results are saved to preferences before the count-up animation starts.
     */
    public void display(GameScene gameScene, Camera camera, int currentLevel, int score,
                        int totalTags, int coinsCollected, int collectedCoinsInLevel, int enemiesKilled, int blocksDestroyed, int hiddenBlocks) {
        this.collectedCoinsInLevel = collectedCoinsInLevel;
        // The ad reward is the coins collected in the level, raised to the remote minimum if
        // lower. With a minimum of 50, collecting 30 gives 50 and collecting 80 gives 80.
        watchAdsRewardCoins = Math.max((int) RemoteConfigManager.getLong("level_completed_reward_min_coin"), collectedCoinsInLevel);

        ResourcesManager.getInstance().activity.showBanner();
        canExit = false;
        // The timer is registered on this entity, so it counts down only while the window is
        // attached and updated as part of the scene.
        this.registerUpdateHandler(new TimerHandler(2.5f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                canExit = true;
            }
        }));
        ResourcesManager.getInstance().gameFinishedInApp = true;
        // Reset here because the count-up callback compares the score against it; it stays "0" on
        // a level's first result.
        bestScore = "0";
        LevelPrefUtil levelPrefUtil = LevelPrefUtil.getInstance(ResourcesManager.getInstance().activity);
        // Splits the level number into a world and a slot within it: level 25 maps to world 1,
        // slot 4.
        int world = (currentLevel - 1) / 20;
        String points_key = "points" + world, points = levelPrefUtil.getString(points_key, ""),
                pointsNew = "";
        // The stored format is one "score,stars" entry per level, each ended by ";". An empty
        // string splits into one empty element, which is why prescore[0] is also checked. The
        // trailing ";" adds no element, so "120,3;95,2;" gives two entries.
        String[] prescore = points.split(";");
        PlayGamesPrefUtil playGamesPrefUtil = PlayGamesPrefUtil.getInstance(ResourcesManager.getInstance().activity);
        // Running totals add this level's numbers to the stored ones. levelsFinishedGP starts at 1
        // only when this level has no entry yet, using the same test as the save branch below.
        int totalScoreGP = playGamesPrefUtil.getInt("totalScoreGP", 0) + score, enemiesKilledGP = playGamesPrefUtil.getInt("enemiesKilledGP", 0) + enemiesKilled,
                blocksDestroyedGP = playGamesPrefUtil.getInt("blocksDestroyedGP", 0) + blocksDestroyed, hiddenBlocksGP = playGamesPrefUtil.getInt("hiddenBlocksGP", 0) + hiddenBlocks,
                levelsFinishedGP = (prescore.length < (currentLevel - 1) % 20 + 1 || prescore[0].equals("")) ? 1 : 0;
        // Finished levels are counted from the stored strings of worlds 0 to 7, read before this
        // level's result is written below; a first result of this level adds the one above.
        for (int w = 0; w < 8; w++) {
            String points_GP = levelPrefUtil.getString("points" + w, "");
            if (!points_GP.equals("")) {
                levelsFinishedGP += points_GP.split(";").length;
            }
        }
        // coinsCollectedGP is written with the coinsCollected argument as given, while the other
        // counters are stored as sums.
        playGamesPrefUtil.edit()
                .putInt("levelsFinishedGP", levelsFinishedGP)
                .putInt("totalScoreGP", totalScoreGP)
                .putInt("coinsCollectedGP", coinsCollected)
                .putInt("enemiesKilledGP", enemiesKilledGP)
                .putInt("blocksDestroyedGP", blocksDestroyedGP)
                .putInt("hiddenBlocksGP", hiddenBlocksGP)
                .apply();

        // A result counts as new when the world string has fewer than levelNum + 1 entries or is
        // empty.
        int levelNum = (currentLevel - 1) % 20;
        if (prescore.length < levelNum + 1 || prescore[0].equals("")) {
            // A new entry is appended at the end of the world string, so it lands in slot levelNum
            // only when the earlier slots are filled. Below 60% of totalTags gives 1 star, below
            // 80% gives 2, otherwise 3; with totalTags 50, scores 29, 35 and 40 give 1, 2 and 3.
            points += score + "," +
                    (!(score >= ((float) 6 * totalTags) / 10) ? "1" : !(score >= ((float) totalTags * 8) / 10) ?
                            "2" : "3") + ";";
            pointsNew = points;
        } else {
            // The loop walks the entries up to index levelNum, which exists because this branch
            // requires at least levelNum + 1 entries.
            int count = 0;
            for (String pt : prescore) {
                if (levelNum == count) {
                    // The part before the comma is the saved score, kept in bestScore for the
                    // count-up's high-score check.
                    bestScore = pt.split(",")[0];
                    // Only a strictly higher score replaces the entry; an equal score keeps the
                    // old entry and its stars.
                    if (score > Integer.valueOf(bestScore)) {
                        // The same thresholds as a first result: score 76 of 100 gives 2 stars.
                        prescore[levelNum] = score + "," +
                                (!(score >= ((float) 6 * totalTags) / 10) ? "1" : !(score >= ((float) totalTags * 8) / 10) ? "2" : "3");
                        // Rejoins every entry with a trailing ";", the same format the
                        // first-result branch writes.
                        for (String p : prescore) {
                            pointsNew += p + ";";
                        }
                    } else {
                        pointsNew = points;
                    }
                    break;
                }
                count++;
            }
        }
        // pointsNew is set on every branch, so this write stores either the updated string or the
        // unchanged one.
        levelPrefUtil.edit().putString(points_key, pointsNew).apply();

        // Star 1 is always lit. Stars 2 and 3 start unlit and are switched on by the count-up, so
        // the stars shown follow this run's score, not the stored best.
        star1.setCurrentTileIndex(0);
        star2.setCurrentTileIndex(1);
        star3.setCurrentTileIndex(1);

        // The twenty-character placeholder sizes the Text's buffer, because an AndEngine Text
        // cannot later hold more characters than its initial text had. The score label plus the
        // count must fit in it.
        final Text totalScore = new Text(centerX, centerY / 2 + 20, ResourcesManager.getInstance().fontRegularInGame,
                "00000000000000000000", new TextOptions(HorizontalAlign.LEFT), ResourcesManager.getInstance().vbom);
        totalScore.setText("0");
        this.attachChild(totalScore);

        // Ticks every 0.05 s. With a step of score / 40, the count-up takes about 40 ticks,
        // roughly 2 seconds; for example, a score of 1000 rises by 25 per tick.
        totalScore.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() {
            // at least one point per tick so the count-up always reaches the score
            int increase = Math.max(1, score / 40), counter = 0;

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                counter += increase;

                // Stars 2 and 3 light up as the running count, never past the score, passes 60%
                // and 80% of totalTags.
                if (Math.min(counter, score) >= ((float) 6 * totalTags) / 10) {
                    star2.setCurrentTileIndex(0);
                    if (Math.min(counter, score) >= ((float) 8 * totalTags) / 10) {
                        star3.setCurrentTileIndex(0);
                    }
                }

                // Overshoot on the last tick is clamped so the final text shows the exact score.
                // With a score of 1010 and a step of 25, the counter reaches 1025 and is cut back
                // to 1010.
                if (counter > score) {
                    counter = score;
                    // bestScore is "0" on a first result, so any positive score on a new level
                    // plays the high-score sound, 0.5 s later via a timer on the window.
                    if (score > Integer.parseInt(bestScore)) {
                        LevelCompleteWindow.this.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() {
                            @Override
                            public void onTimePassed(TimerHandler pTimerHandler) {
                                if (ResourcesManager.getInstance().highScore_sound != null) {
                                    ResourcesManager.getInstance().highScore_sound.play();
                                }
                            }
                        }));
                    }
                    // Clearing the Text's update handlers stops this repeating timer; the text
                    // update below still runs once more with the clamped value.
                    totalScore.clearUpdateHandlers();
                }

                totalScore.setText(ResourcesManager.getInstance().activity.getString(R.string.score) + "\t" + counter);
            }
        }));

        // Runs after watchAdsRewardCoins is set above, because the reward button's label reads it.
        attachButtons(ResourcesManager.getInstance(), gameScene, currentLevel);
        camera.setHUD(null);
        camera.setChaseEntity(null);
        // Places the window at the camera's current centre, offset 80 units on y, after the HUD
        // and chase entity are cleared so the view no longer moves.
        this.setPosition(camera.getCenterX(), camera.getCenterY() + 80);
        gameScene.registerTouchArea(star1);
        gameScene.attachChild(LevelCompleteWindow.this);
        // The prompt appears only when the game has not been rated, the build is not a third-party
        // store one, and Later has not been chosen. rateLater is held in ResourcesManager rather
        // than preferences, while gameRated is saved.
        if (!levelPrefUtil.getBoolean("gameRated", false) && !ResourcesManager.getInstance().isThirdPartyStoreVersion && !ResourcesManager.getInstance().rateLater) {
            // Android dialogs must be created on the UI thread, so the builder runs inside
            // runOnUiThread.
            ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        AlertDialog.Builder builder;
                        builder = new AlertDialog.Builder(activity);
                        builder.setMessage(ResourcesManager.getInstance().activity.getString(R.string.rate));
                        builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                ResourcesManager.getInstance().rateLater = true;
                            }
                        });
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The rating is saved before the store is launched, so the prompt
                                // stays off even if no store page opens.
                                levelPrefUtil.edit().putBoolean("gameRated", true).apply();
                                try {
                                    // Tries the store app first. ActivityNotFoundException means
                                    // no app handles that link, and the web store page is tried
                                    // instead.
                                    ResourcesManager.getInstance().activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.platformgame")));
                                } catch (ActivityNotFoundException anfe) {
                                    try {
                                        ResourcesManager.getInstance().activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.platformgame")));
                                    } catch (Exception e) {
                                        // neither a store app nor a browser: no rating page
                                    }
                                } catch (Exception ignored) {

                                }

                            }
                        });
                        // Showing a dialog on a finishing activity fails, so it is skipped in that
                        // case; any other exception is caught by the outer catch.
                        if (!ResourcesManager.getInstance().activity.isFinishing())
                            builder.show();
                    } catch (Exception ignored) {

                    }
                }
            });
        }
    }

    /**
     * Adds the reward to the stored coinsCollectedGP, which display has just set to this run's
     * coinsCollected argument.
     */
    @Override
    public void onRewardSuccess() {
        PlayGamesPrefUtil playGamesPrefUtil = PlayGamesPrefUtil.getInstance(activity);
        int totalCoins = playGamesPrefUtil.getInt("coinsCollectedGP", 0);
        playGamesPrefUtil.edit().putInt("coinsCollectedGP", totalCoins + watchAdsRewardCoins).apply();
        // The Toast is posted through runOnUiThread so it is shown from the UI thread, whichever
        // thread delivers the callback.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, activity.getString(R.string.msg_got_rewarded_coins, watchAdsRewardCoins), Toast.LENGTH_SHORT).show();
            }
        });

        // Detaching the button after a successful reward removes it from the window, and its
        // touch area goes with it.
        ResourcesManager.getInstance().gameScene.unregisterTouchArea(btnX2Coin);
        detachChild(btnX2Coin);
    }

    /**
     * No action: the button stays attached and registered, so the player can request the ad again.
     */
    @Override
    public void onRewardFailed() {
    }

    /**
     * Likewise empty when the ad cannot be shown, leaving the button in place.
     */
    @Override
    public void onRewardShowFailed() {
    }
}
