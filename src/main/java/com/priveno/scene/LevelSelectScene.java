/*
 * Builds the level selection screen: a wide background and a sliding strip of world pages, 1200
 * units apart, each holding up to twenty level buttons in a five by four grid. Fixed back, store
 * and rewarded-video buttons sit in a container that also carries the strip, so only the strip and
 * background move when the player changes world. Level locks, star tiles and the world that opens
 * first come from per-world preference strings, in-app unlock flags and string resources read
 * while the scene is built. Tapping a level shows an interstitial, then unloads this scene and
 * loads the game scene. The store opens as a child scene, and reward callbacks add coins.
 */
package com.priveno.scene;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.priveno.base.BaseScene;
import com.priveno.jikor.R;
import com.priveno.manager.RemoteConfigManager;
import com.priveno.manager.ResourcesManager;
import com.priveno.manager.SceneManager;
import com.priveno.manager.SharedPrefsManager;
import com.priveno.specials.GameActivity;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.andengine.audio.music.Music;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseStrongOut;

import util.LevelPrefUtil;
import util.PlayGamesPrefUtil;

public class LevelSelectScene extends BaseScene implements StoreScene.IStoreSceneListener, GameActivity.OnGameRewardListener {
    /**
     * The entity field is the sliding strip holding every world page, with its arrows, level
     * buttons, labels and stars. The all field is the root for both the fixed buttons and that
     * strip.
     */
    private Entity entity, all;

    /**
     * Holds the top-left level button of each world, indexed by world number, so that button can
     * be reopened after a purchase.
     */
    private ButtonSprite[] worldButtons;

    private Sprite bg;

    private Music music;

    /**
     * Index of the world page now in view. The arrow buttons and the build step change it, and it
     * is passed to the store scene.
     */
    private int currentWorld;

    private TextureRegion[] textureRegions;

    /**
     * Set to false when a world slide starts and back to true when the background slide finishes.
     */
    boolean canChangeWorld = true;

    private SharedPreferences inAppBillingPreferences;

    private StoreScene storeScene;

    /**
     * True from the start to the end of the strip's slide animation. Arrow taps are ignored while
     * it is set.
     */
    private boolean screenMoving;

    private Sprite moreGamesBg, splash;

    @Override
    public void createScene() {
        // Per-world purchase flags are read from this store, alongside the progress preferences,
        // when deciding whether a world is locked.
        inAppBillingPreferences = resourcesManager.activity.getSharedPreferences("in_app_billing_prefs", Context.MODE_PRIVATE);
        currentWorld = 0;
        resourcesManager.gameFinishedInApp = true;

        // The container must exist before the level buttons are built, because the fixed buttons
        // are attached to it there.
        all = new Entity();

        // The background is attached before the level container, so it is drawn beneath it.
        createBackground();
        createLevels();

        music = ResourcesManager.getInstance().menu_music;
        // Menu music restarts from the beginning only if it is not already playing, so music
        // carried over from the menu keeps going.
        if (music != null && !music.isPlaying()) {
            music.seekTo(0);
            music.play();
        }

        // Registers this scene with the resource manager so other screens can reach it. Each exit
        // path clears this reference before unloading.
        resourcesManager.lvlSelectScene = this;
        resourcesManager.activity.showBanner();
    }

    @Override
    public void onBackKeyPressed() {

    }

    private void createBackground() {
        // The sprite is 9600 wide and centred at 4800, so it spans eight 1200-wide pages from x 0.
        // It slides by 1200 for each world change, together with the strip.
        bg = new Sprite(4800, 352, 9600, 704, resourcesManager.load_screen_region, vbom) {
            @Override
            protected void preDraw(GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                // Turns on GL dithering for this sprite's draw.
                pGLState.enableDither();
            }
        };
        attachChild(bg);
    }

    private void createLevels() {
        entity = new Entity();
        // The back button returns to the main menu after an interstitial. The closed and failed
        // callbacks do the same steps, so the menu loads whether or not the ad appears.
        final ButtonSprite back = new ButtonSprite(120, 120, resourcesManager.back_button_region, vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, float pTouchAreaLocalY) {
                super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

                if (pSceneTouchEvent.isActionUp()) {
                    resourcesManager.activity.showInterstitial(new GameActivity.OnInterstitialListener() {
                        @Override
                        public void onGameInterstitialClosed() {
                            resourcesManager.activity.setAdVisible(false);
                            resourcesManager.lvlSelectScene = null;
                            // The scene is unloaded before the menu scene is loaded, and the
                            // level-select reference was cleared just before that.
                            resourcesManager.unloadScene(LevelSelectScene.this);
                            SceneManager.getInstance().loadMenuScene(engine);

                            // Coins may have changed on this screen, for example by a video
                            // reward, so the menu's display is refreshed if that scene exists.
                            if (resourcesManager.mainMenuScene != null)
                                resourcesManager.mainMenuScene.updateCoins();
                        }

                        @Override
                        public void onGameInterstitialShowFailed() {
                            resourcesManager.activity.setAdVisible(false);
                            resourcesManager.lvlSelectScene = null;
                            resourcesManager.unloadScene(LevelSelectScene.this);
                            SceneManager.getInstance().loadMenuScene(engine);

                            if (resourcesManager.mainMenuScene != null)
                                resourcesManager.mainMenuScene.updateCoins();
                        }
                    });

                    return true;
                } else if (pSceneTouchEvent.isActionDown()) {
                    if (resourcesManager.bubble_sound != null)
                        resourcesManager.bubble_sound.play();
                }

                return true;
            }
        };
        ButtonSprite store = new ButtonSprite(1080, 120, resourcesManager.store_button_level_select_region, vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

                if (pSceneTouchEvent.isActionUp()) {
                    // Store graphics are loaded before the store scene is constructed, and the
                    // scene receives the current world index.
                    resourcesManager.loadStoreGraphics();
                    storeScene = new StoreScene(camera, resourcesManager, vbom, LevelSelectScene.this, engine, false, currentWorld, null, false, true);
                    storeScene.setStoreSceneListener(LevelSelectScene.this);
                    // AndEngine's child-scene flags are draw, update and touch modality. This
                    // scene is still drawn underneath, but it stops updating and stops receiving
                    // touches while the store is open.
                    LevelSelectScene.this.setChildScene(storeScene, false, true, true);
                    return true;
                } else if (pSceneTouchEvent.isActionDown()) {
                    if (resourcesManager.bubble_sound != null)
                        resourcesManager.bubble_sound.play();
                }

                return true;
            }
        };

        ButtonSprite videoReward = new ButtonSprite(1120, 580, resourcesManager.video_reward_select, vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                if (pSceneTouchEvent.isActionUp()) {
                    showRewardedVideo();
                    return true;
                } else if (pSceneTouchEvent.isActionDown()) {
                    // Called inside the button, so the button itself pulses from 1 to 1.1 and back
                    // to 1 in 0.2 seconds as feedback.
                    registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.1f, 1f, 1.1f), new ScaleModifier(0.1f, 1.1f, 1f)));

                    if (resourcesManager.bubble_sound != null)
                        resourcesManager.bubble_sound.play();
                }

                return true;
            }
        };

        all.attachChild(back);
        all.attachChild(store);
        all.attachChild(videoReward);

        registerTouchArea(back);
        registerTouchArea(store);
        registerTouchArea(videoReward);

        LevelPrefUtil levelPrefs = LevelPrefUtil.getInstance(resourcesManager.activity);
        // The level count comes from a string resource. Worlds are that count divided by twenty,
        // rounded up. With 70, that gives 3 worlds with remainder 10, so 4 worlds, and the last
        // one shows only 10 buttons because the counter below runs out.
        int max_showing_levels = Integer.parseInt(resourcesManager.activity.getString(R.string.show_levels_count));
        int max_worlds = max_showing_levels / 20;
        if (max_showing_levels % 20 > 0) max_worlds = max_worlds + 1;
        worldButtons = new ButtonSprite[max_worlds];
        // When this resource is "true", every level stays open, regardless of stored progress or
        // world purchases.
        boolean unlock_all_levels = resourcesManager.activity.getString(R.string.unlock_all_levels).equals("true");


        // Used only when no world was preselected. It ends at the index after the last non-final
        // world whose progress string has at least twenty entries.
        int max_unlocked_world = 0;

        for (int i = 0; i < max_worlds; i++) {
            // Every world except the first gets a left arrow at its page's left edge. Releasing it
            // moves back one world and slides the strip and background right by 1200 over 0.35
            // seconds.
            if (i > 0) {
                ButtonSprite change = new ButtonSprite(80 + i * 1200, 370, resourcesManager.change_button_region, vbom) {
                    @Override
                    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                        super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

                        if (pSceneTouchEvent.isActionUp()) {
                            // A tap during a slide is swallowed. Without this check, currentWorld
                            // could change twice while the positions move only once in a smooth
                            // sequence.
                            if (!couldPress()) return true;
                            currentWorld--;
                            canChangeWorld = false;
                            entity.registerEntityModifier(new MoveXModifier(0.35f, entity.getX(), entity.getX() + 1200, new IEntityModifier.IEntityModifierListener() {
                                @Override
                                public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
                                    screenMoving = true;
                                }

                                @Override
                                public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                                    screenMoving = false;
                                }
                            }, EaseStrongOut.getInstance()));

                            bg.registerEntityModifier(new MoveXModifier(0.35f, bg.getX(), bg.getX() + 1200, new IEntityModifier.IEntityModifierListener() {
                                @Override
                                public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {

                                }

                                @Override
                                public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                                    canChangeWorld = true;
                                }
                            }, EaseStrongOut.getInstance()));

                            return true;
                        } else if (pSceneTouchEvent.isActionDown()) {
                            if (resourcesManager.bubble_sound != null)
                                resourcesManager.bubble_sound.play();
                        }

                        return true;
                    }
                };
                entity.attachChild(change);
                registerTouchArea(change);
            }

            // Every world except the last gets a right arrow, flipped to point right, which
            // advances one world by sliding the strip left by 1200.
            if (i < max_worlds - 1) {
                ButtonSprite change = new ButtonSprite(1120 + i * 1200, 370, resourcesManager.change_button_region, vbom) {
                    @Override
                    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                        super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

                        if (pSceneTouchEvent.isActionUp()) {
                            if (!couldPress()) return true;
                            currentWorld++;
                            canChangeWorld = false;
                            entity.registerEntityModifier(new MoveXModifier(0.35f, entity.getX(), entity.getX() - 1200, new IEntityModifier.IEntityModifierListener() {
                                @Override
                                public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
                                    screenMoving = true;
                                }

                                @Override
                                public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                                    screenMoving = false;
                                }
                            }, EaseStrongOut.getInstance()));

                            bg.registerEntityModifier(new MoveXModifier(0.35f, bg.getX(), bg.getX() - 1200, new IEntityModifier.IEntityModifierListener() {
                                @Override
                                public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {

                                }

                                @Override
                                public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                                    canChangeWorld = true;
                                }
                            }, EaseStrongOut.getInstance()));
                            return true;
                        } else if (pSceneTouchEvent.isActionDown()) {
                            if (resourcesManager.bubble_sound != null)
                                resourcesManager.bubble_sound.play();
                        }

                        return true;
                    }
                };
                change.setFlippedHorizontal(true);
                entity.attachChild(change);
                registerTouchArea(change);
            }

            // The title shows the level range of this world page. World 1, for example, is
            // labelled 21 - 40.
            Text title = new Text(385 + i * 1200, 640, resourcesManager.fontRegularSelectLevel, (i * 20 + 1) + " - " + (i * 20 + 20), vbom);
            // Progress for world i is one string of semicolon-separated entries, one per completed
            // level. When nothing is stored, the split yields a single empty entry, so its length
            // is 1 and not 0.
            String[] stored_points = levelPrefs.getString("points" + i, "").split(";");

            if (i != max_worlds - 1 && resourcesManager.setLevelSelectWorld < 0) {
                if (stored_points.length >= 20)
                    max_unlocked_world = i + 1;
            }

            int level = i * 20 + 1;
            // Buttons are laid out row by row from the top, at 150-unit spacing, inside the page
            // offset i*1200. The level number rises by one for each button.
            for (int y = 0; y < 4; y++) {
                for (int x = 0; x < 5; x++) {
                    // The remaining level count drops once per button, so the grid stops early on
                    // the last world once the configured count is reached.
                    if (max_showing_levels > 0) {
                        final int currentLevelForLoading = level;
                        ButtonSprite button = new ButtonSprite(300 + 150 * x + i * 1200, 620 - 150 * y, resourcesManager.blank_button_region, vbom) {
                            // Set on the press, so a release on this button only starts a level
                            // after this button has received a press.
                            boolean canExecute = false;

                            @Override
                            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                                super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                                switch (pSceneTouchEvent.getAction()) {
                                    case TouchEvent.ACTION_DOWN:
                                        if (resourcesManager.bubble_sound != null)
                                            resourcesManager.bubble_sound.play();
                                        canExecute = true;
                                        return true;
                                    case TouchEvent.ACTION_UP:
                                        if (canExecute) {
                                            // Menu music is paused before the interstitial, so it
                                            // does not play under the ad or into the game scene.
                                            if (music != null) {
                                                music.pause();
                                            }

                                            resourcesManager.activity.showInterstitial(new GameActivity.OnInterstitialListener() {
                                                @Override
                                                public void onGameInterstitialClosed() {
                                                    // After the ad closes, the launch is posted to the
                                                    // engine's update thread. The failed path launches
                                                    // directly.
                                                    engine.runOnUpdateThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // While the "level N" flag is false, each launch of
                                                            // that level adds one to its "countPlay N" counter.
                                                            if (!SharedPrefsManager.getInstance().getBoolean("level " + currentLevelForLoading))
                                                                SharedPrefsManager.getInstance().putInt("countPlay " + currentLevelForLoading, SharedPrefsManager.getInstance().getInt("countPlay " + currentLevelForLoading) + 1);

                                                            loadNewLevelScene(currentLevelForLoading);
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onGameInterstitialShowFailed() {
                                                    if (!SharedPrefsManager.getInstance().getBoolean("level " + currentLevelForLoading))
                                                        SharedPrefsManager.getInstance().putInt("countPlay " + currentLevelForLoading, SharedPrefsManager.getInstance().getInt("countPlay " + currentLevelForLoading) + 1);

                                                    loadNewLevelScene(currentLevelForLoading);
                                                }
                                            });
                                        }
                                        return true;
                                }
                                // Other actions, such as a move, are not consumed by the button.
                                return false;
                            }
                        };
                        // The grid's top-left button, level i*20+1, is stored per world for
                        // updateUnlockedWorlds.
                        if (y == 0 && x == 0)
                            worldButtons[i] = button;
                        entity.attachChild(button);
                        // Locked (tile 2) when the world has no stored progress and this is not
                        // its first level. For example, in empty world 1, level 22 is locked but
                        // level 21 is not.
                        if (level != i * 20 + 1 && stored_points.length == 1 && stored_points[0].equals("") && !unlock_all_levels && level > 0) {
                            button.setCurrentTileIndex(2);
                        } else if (level > stored_points.length + (i * 20 + 1) && !unlock_all_levels && level > 0) {
                            button.setCurrentTileIndex(2);
                        } else if (i != 0 && !levelPrefs.getBoolean("world_unlocked" + i, false) && !(inAppBillingPreferences.getBoolean("world_unlocked" + i, false)) && !unlock_all_levels) {
                            button.setCurrentTileIndex(2);
                        } else {
                            // Only open buttons get a touch area. Locked buttons show tile 2 and
                            // ignore taps.
                            registerTouchArea(button);
                            // Levels whose number modulo 20 is 10 or 0, such as 10, 20 and 30,
                            // show a castle instead of their number.
                            if (level % 20 == 0 || level % 20 == 10) {
                                Sprite castle = new Sprite(button.getX(), button.getY(), resourcesManager.castle_lvl_select_region, vbom);
                                entity.attachChild(castle);
                            } else {
                                Text text = new Text(button.getX(), button.getY() - 5, resourcesManager.fontRegularSelectLevel, String.valueOf(level), vbom);
                                entity.attachChild(text);
                            }

                            // Completed levels show stars from the second comma-separated field of
                            // their entry, at index x + 5*y. An entry whose second field is "3"
                            // selects tile 2.
                            if (stored_points.length + i * 20 >= level && !stored_points[0].equals("")) {
                                TiledSprite stars = new TiledSprite(button.getX(), button.getY() - 50, resourcesManager.stars_level_select_region, vbom);
                                String star_text = stored_points[x + 5 * y].split(",")[1];
                                if (star_text.equals("1")) {
                                    stars.setCurrentTileIndex(0);
                                } else if (star_text.equals("2")) {
                                    stars.setCurrentTileIndex(1);
                                } else if (star_text.equals("3")) {
                                    stars.setCurrentTileIndex(2);
                                }
                                entity.attachChild(stars);
                            } else {
                                // A level without a stored entry has its "level N" flag reset to
                                // false, so launching it counts as a play.
                                SharedPrefsManager.getInstance().putBoolean("level " + level, false);
                            }
                        }
                        level++;
                        max_showing_levels--;
                    }
                }
            }
        }

        // A world chosen elsewhere, where the field is 0 or higher, wins over the progress-based
        // world. The field is then reset to -1, so the next build falls back to progress.
        if (resourcesManager.setLevelSelectWorld < 0)
            currentWorld = max_unlocked_world;
        else if (resourcesManager.setLevelSelectWorld >= 0)
            currentWorld = resourcesManager.setLevelSelectWorld;

        resourcesManager.setLevelSelectWorld = -1;

        // Positions are shifted only after all pages are built at their unshifted offsets.
        moveToRightWorld();

        all.attachChild(entity);
        attachChild(all);

        // Touch events after a press stay bound to the area that got the press, so a release is
        // delivered to the same button.
        setTouchAreaBindingOnActionDownEnabled(true);
    }

    /**
     * The banner is hidden and the scene reference cleared before unloading. The level number is
     * stored on the resource manager and also passed to the game scene loader.
     */
    private void loadNewLevelScene(int currentLevelForLoading) {
        resourcesManager.activity.hideBanner();
        resourcesManager.lvlSelectScene = null;
        resourcesManager.currentLevelForLoading = currentLevelForLoading;
        resourcesManager.unloadScene(LevelSelectScene.this);
        SceneManager.getInstance().loadGameScene(engine, currentLevelForLoading);
    }

    @Override
    public void disposeScene() {

    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return SceneManager.SceneType.SCENE_LEVEL_SELECT;
    }

    /**
     * Called after a purchase to reopen the first level of worlds 1 to 3 if their purchase flag is
     * set and the button still shows the locked tile. It attaches a label text and registers the
     * touch area that the build step skipped.
     */
    public void updateUnlockedWorlds() {
        if (inAppBillingPreferences.getBoolean("world_unlocked1", false)) {
            if (worldButtons[1].getCurrentTileIndex() == 2) {
                worldButtons[1].setCurrentTileIndex(0);
                registerTouchArea(worldButtons[1]);
                Text text = new Text(worldButtons[1].getX(), worldButtons[1].getY() - 5, resourcesManager.fontRegularSelectLevel, "20", vbom);
                entity.attachChild(text);
            }
        }
        if (inAppBillingPreferences.getBoolean("world_unlocked2", false)) {
            if (worldButtons[2].getCurrentTileIndex() == 2) {
                worldButtons[2].setCurrentTileIndex(0);
                registerTouchArea(worldButtons[2]);
                Text text = new Text(worldButtons[2].getX(), worldButtons[2].getY() - 5, resourcesManager.fontRegularSelectLevel, "40", vbom);
                entity.attachChild(text);
            }
        }
        if (inAppBillingPreferences.getBoolean("world_unlocked3", false)) {
            if (worldButtons[3].getCurrentTileIndex() == 2) {
                worldButtons[3].setCurrentTileIndex(0);
                registerTouchArea(worldButtons[3]);
                Text text = new Text(worldButtons[3].getX(), worldButtons[3].getY() - 5, resourcesManager.fontRegularSelectLevel, "60", vbom);
                entity.attachChild(text);
            }
        }
    }

    private boolean couldPress() {
        // Arrow presses are allowed only while no strip slide is running.
        return !screenMoving;
    }

    @Override
    public boolean detachSelf() {
        // The parent detaches first. Then the strip's children are detached, and if the
        // textureRegions array is set, each texture is unloaded and its slot cleared.
        boolean succ = super.detachSelf();
        entity.detachChildren();
        if (textureRegions != null) {
            for (int i = 0; i < textureRegions.length; i++) {
                textureRegions[i].getTexture().unload();
                textureRegions[i] = null;
            }
        }
        return succ;
    }

    @Override
    public void onStoreSceneClosed() {
        // The listener is unhooked and the reference dropped, so the next store tap creates a
        // fresh store scene.
        storeScene.setStoreSceneListener(null);
        storeScene = null;
    }

    private void showRewardedVideo() {
        // The calendar is set to local midnight, so the key changes each day and the watch count
        // starts again at zero daily.
        Calendar c = new GregorianCalendar();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        long today = c.getTimeInMillis();
        String key = String.format(Locale.US, "watchRewardedVideoCount-%d", today);

        // Once 50 watches have been counted for today, only a toast is shown and no ad is
        // requested.
        if (PlayGamesPrefUtil.getInstance(resourcesManager.activity).getInt(key, 0) >= 50) {
            resourcesManager.activity.showToastID(R.string.msg_you_reached_the_reward_limit);
        } else {
            // The daily count goes up when a video is available, before the ad plays, so a skipped
            // video still counts. The ad is requested either way.
            if (resourcesManager.activity.isRewardedVideoAvailable())
                PlayGamesPrefUtil.getInstance(resourcesManager.activity).edit().putInt(key, PlayGamesPrefUtil.getInstance(resourcesManager.activity).getInt(key, 0) + 1).apply();
            resourcesManager.activity.showRewardAd(this);
        }
    }

    /**
     * This shifts the entity and background left by 1200 per world, onto currentWorld. With
     * currentWorld 3, both move by -3600. On world 0 they stay.
     */
    private void moveToRightWorld() {
        // The loop only matches world indices from 1 to 7. Any other value, including 0 or
        // anything above 7, leaves both positions unchanged.
        for (int i = 7; i >= 1; i--) {
            if (i != currentWorld) continue;
            entity.setX(entity.getX() - i * 1200);
            bg.setX(bg.getX() - i * 1200);
            break;
        }
    }

    @Override
    public void onRewardSuccess() {
        // The bonus comes from the remote config value, cast to int, and is added to the stored
        // coin total under "coinsCollectedGP".
        int reward_bonus_coin = (int) RemoteConfigManager.getLong("reward_bonus_coin");
        PlayGamesPrefUtil prefs = PlayGamesPrefUtil.getInstance(activity);
        int coins = prefs.getInt("coinsCollectedGP", 0);
        prefs.edit().putInt("coinsCollectedGP", coins + reward_bonus_coin).apply();

        // The toast message is built from a string resource with the bonus amount filled in.
        resourcesManager.activity.showToastMessage(activity.getString(R.string.msg_got_rewarded_coins, reward_bonus_coin));
    }

    @Override
    public void onRewardFailed() {

    }

    @Override
    public boolean onKeyPressed(int keyCode, KeyEvent event) {
        // No key is consumed here, so every key press is left to other handlers.
        return false;
    }

    @Override
    public void onRewardShowFailed() {

    }
}
