package com.priveno.scene;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.priveno.base.BaseScene;
import com.priveno.extras.BoosterScene;
import com.priveno.extras.GameCompleteWindow;
import com.priveno.extras.LevelCompleteWindow;
import com.priveno.jikor.R;
import com.priveno.manager.SceneManager;
import com.priveno.manager.SharedPrefsManager;
import com.priveno.object.Player;
import com.priveno.object.enemies.EnemyBase;

import org.andengine.audio.music.Music;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;

import java.util.Iterator;

import util.LevelPrefUtil;
import util.PlayGamesPrefUtil;

/**
 * The level being played. The level map (ground, coins, enemies, flag) is not built here; its
 * bodies meet the player through the physics world, each body's user data being the Player, an
 * EnemyBase, or the tag "coin" or "flag".
 */
public class GameScene extends BaseScene {

    public enum COLLISION_STATE { NO_COLLISION, PLAYER_DIE, ENEMY_DIE }

    /**
     * Maps each COLLISION_STATE ordinal to a case number 1–3; slots not set stay 0.
     */
    static final int[] COLLISION_STATE_CASES = new int[COLLISION_STATE.values().length];

    static {
        // If a constant is missing at run time, its slot is left 0 and the others still get filled.
        try {
            COLLISION_STATE_CASES[COLLISION_STATE.NO_COLLISION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}

        try {
            COLLISION_STATE_CASES[COLLISION_STATE.PLAYER_DIE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}

        try {
            COLLISION_STATE_CASES[COLLISION_STATE.ENEMY_DIE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}

    }

    // where the player starts, and comes back when no checkpoint was reached
    private static final float START_X = 100, START_Y = 300;
    // HUD y that takes it off the screen while an overlay is open
    private static final float HUD_AWAY = 1000;

    // createScene runs before field initializers, so no field here has one.
    public Music music;
    public Player player;
    public boolean levelFinished;
    public boolean gameStarted;
    // the stored coins shown on the HUD; a coin collected in this level is stored at once
    public int coinsCollected;
    public int currentLevel;
    // the level map builds its bodies in this world
    public PhysicsWorld physicsWorld;
    private HUD hud;
    private Text coinsText;
    private boolean reviveOffer;
    private boolean boosterOffered;
    private int levelCoins;
    private int enemiesKilled;

    @Override
    public void createScene() {
        resourcesManager.setGameScene(this);
        resourcesManager.gameFinishedInApp = false;
        currentLevel = resourcesManager.currentLevelForLoading;
        // GameOverScene's restart sets isSpawn; that run gets the revive offer, once.
        reviveOffer = SharedPrefsManager.getInstance().getBoolean("isSpawn");
        SharedPrefsManager.getInstance().putBoolean("isSpawn", false);

        for (int i = 0; i < resourcesManager.backgroundRegions.size(); i++) {
            ITextureRegion region = resourcesManager.backgroundRegions.get(i);
            attachChild(new Sprite(region.getWidth() * (i + 0.5f), region.getHeight() / 2, region, vbom));
        }

        physicsWorld = new PhysicsWorld(new Vector2(0, -30), false);
        physicsWorld.setContactListener(createContactListener());
        registerUpdateHandler(physicsWorld);

        player = new Player(START_X, START_Y, vbom, physicsWorld);
        attachChild(player);
        camera.setChaseEntity(player);
        // what was bought outside a level
        updateInAppBillingEvents();

        createHUD();

        // Every tenth level is a castle.
        music = currentLevel % 10 == 0 ? resourcesManager.castle_music : resourcesManager.world1_music;
        // The countdown starts the music, sets gameStarted and brings the HUD back.
        resourcesManager.countDownScene.start(this, music, currentLevel);
        setChildScene(resourcesManager.countDownScene, false, true, true);
    }

    private void createHUD() {
        hud = new HUD();
        hud.attachChild(new TiledSprite(50, 650, resourcesManager.coin_region, vbom));
        // ten digits of capacity
        coinsText = new Text(150, 650, resourcesManager.fontRegularInGame, "0123456789", vbom);
        hud.attachChild(coinsText);
        coinsCollected = PlayGamesPrefUtil.getInstance(activity).getInt("coinsCollectedGP", 0);
        addToCoinNoAnimation();

        ButtonSprite pauseButton = new ButtonSprite(1140, 650, resourcesManager.pause_button_region, vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionUp()) {
                    pauseScene();
                }
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
        ButtonSprite storeButton = new ButtonSprite(1030, 650, resourcesManager.store_in_game_button_region, vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionUp()) {
                    // The store resumes the music and brings the HUD back when it closes.
                    resourcesManager.loadStoreGraphics();
                    music.pause();
                    hud.setY(HUD_AWAY);
                    setChildScene(new StoreScene(camera, resourcesManager, vbom, GameScene.this, engine, true, (currentLevel - 1) / 20, music, false, true), false, true, true);
                }
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
        hud.attachChild(pauseButton);
        hud.attachChild(storeButton);
        hud.registerTouchArea(pauseButton);
        hud.registerTouchArea(storeButton);
        hud.setY(HUD_AWAY);
        camera.setHUD(hud);
    }

    private ContactListener createContactListener() {
        return new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                Body other = contact.getFixtureA().getBody();
                if (other.getUserData() == player) {
                    other = contact.getFixtureB().getBody();
                } else if (contact.getFixtureB().getBody().getUserData() != player) {
                    return;
                }
                if (player.dead || levelFinished) {
                    return;
                }
                Object data = other.getUserData();
                if (data instanceof EnemyBase) {
                    EnemyBase enemy = (EnemyBase) data;
                    switch (COLLISION_STATE_CASES[collisionState(enemy).ordinal()]) {
                        case 1: // NO_COLLISION
                            break;
                        case 2: // PLAYER_DIE
                            // A grown player only shrinks.
                            if (player.state > 0) {
                                player.state--;
                            } else {
                                die();
                            }
                            break;
                        case 3: // ENEMY_DIE
                            enemy.ManageCollision();
                            // a hit that only shells, kicks or stops it kills nothing
                            if (enemy.isDead()) {
                                enemiesKilled++;
                            }
                            break;
                    }
                } else if ("coin".equals(data)) {
                    // The untagged body is never collected or counted again.
                    other.setUserData(null);
                    coinsCollected++;
                    PlayGamesPrefUtil.getInstance(activity).edit().putInt("coinsCollectedGP", coinsCollected).apply();
                    levelCoins++;
                    addToCoin();
                } else if ("flag".equals(data)) {
                    finishLevel();
                }
            }

            @Override
            public void endContact(Contact contact) {
            }

            @Override
            public void preSolve(Contact contact, Manifold oldManifold) {
            }

            @Override
            public void postSolve(Contact contact, ContactImpulse impulse) {
            }
        };
    }

    /**
     * The player wins when its feet are above the enemy's middle (it landed on it), when a star
     * protects it, or when the enemy is a resting shell.
     */
    private COLLISION_STATE collisionState(EnemyBase enemy) {
        if (enemy.isDead()) {
            return COLLISION_STATE.NO_COLLISION;
        }
        if (player.isProtectedByStar() || enemy.isSuspended()
                || player.getY() - player.getHeight() / 2 > enemy.getY()) {
            return COLLISION_STATE.ENEMY_DIE;
        }
        return COLLISION_STATE.PLAYER_DIE;
    }

    /**
     * Once the countdown has started the game, offers one booster.
     */
    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (gameStarted && !boosterOffered) {
            boosterOffered = true;
            resourcesManager.loadBoosterGraphics();
            music.pause();
            hud.setY(HUD_AWAY);
            BoosterScene booster = new BoosterScene(camera, resourcesManager, vbom, this, engine, currentLevel, music, player.state);
            if (reviveOffer) {
                // The constructor built the new-booster offer; the revive offer replaces it.
                booster.detachChildren();
                booster.clearTouchAreas();
                booster.reviveScene();
            }
            setChildScene(booster, false, true, true);
        }
    }

    private void die() {
        player.dead = true;
        music.pause();
        resourcesManager.loadScoreBoardScreen(false);
        hud.setY(HUD_AWAY);
        setChildScene(new RespawnScene(camera, resourcesManager, vbom, this), false, true, true);
    }

    /**
     * After a revive: the player comes back at the checkpoint, if one was reached, and play goes
     * on. RespawnScene has already closed itself.
     */
    public void respawn() {
        resourcesManager.unLoadScoreBoardScreen();
        float x = resourcesManager.checkpointReached ? resourcesManager.checkpointPositionX : START_X;
        float y = resourcesManager.checkpointReached ? resourcesManager.checkpointPositionY : START_Y;
        player.body.setTransform(x / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, y / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, 0);
        player.body.setLinearVelocity(0, 0);
        player.setPosition(x, y);
        player.dead = false;
        resourcesManager.gameFinishedInApp = false;
        hud.setY(0);
        music.resume();
    }

    public void skipRespawn() {
        showGameOverScene();
    }

    public void showGameOverScene() {
        setChildScene(new GameOverScene(camera, resourcesManager, vbom, this, engine, currentLevel, "Level " + currentLevel), false, true, true);
    }

    private void finishLevel() {
        levelFinished = true;
        music.pause();
        SharedPrefsManager.getInstance().putBoolean("level " + currentLevel, true);
        // The last level of a world unlocks the next one.
        if (currentLevel % 20 == 0) {
            LevelPrefUtil.getInstance(activity).edit().putBoolean("world_unlocked" + currentLevel / 20, true).apply();
        }
        resourcesManager.loadScoreBoardScreen(true);
        // the level's coins: those collected and those still tagged in the world
        int levelCoinCount = levelCoins;
        for (Iterator<Body> bodies = physicsWorld.getBodies(); bodies.hasNext(); ) {
            if ("coin".equals(bodies.next().getUserData())) {
                levelCoinCount++;
            }
        }
        if (currentLevel >= Integer.parseInt(activity.getString(R.string.show_levels_count))) {
            new GameCompleteWindow(vbom).display(this, camera, currentLevel, levelCoins, levelCoinCount, coinsCollected, enemiesKilled, 0, 0);
        } else {
            new LevelCompleteWindow(vbom).display(this, camera, currentLevel, levelCoins, levelCoinCount, coinsCollected, levelCoins, enemiesKilled, 0, 0);
        }
    }

    /**
     * Pauses a level in play only: not one with an overlay open, nor one already left.
     */
    public void pauseScene() {
        if (engine.getScene() != this || getChildScene() != null) {
            return;
        }
        resourcesManager.loadPauseGraphics();
        music.pause();
        hud.setY(HUD_AWAY);
        // PauseScene's resume undoes these two.
        SharedPrefsManager.getInstance().putBoolean("isSoundGamePlaying", false);
        resourcesManager.activity.setAdVisible(true);
        setChildScene(new PauseScene(camera, resourcesManager, vbom, this, engine, currentLevel, music), false, true, true);
    }

    public void addToCoin() {
        addToCoinNoAnimation();
        coinsText.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.1f, 1, 1.3f), new ScaleModifier(0.1f, 1.3f, 1)));
    }

    public void addToCoinNoAnimation() {
        coinsText.setText(String.valueOf(coinsCollected));
    }

    /**
     * Applies what was bought in the store: power and bomb grow the player as BoosterScene's do
     * and are used up. hidden_block is left to the level map.
     */
    public void updateInAppBillingEvents() {
        SharedPreferences prefs = activity.getSharedPreferences("in_app_billing_prefs", Context.MODE_PRIVATE);
        if (prefs.getBoolean("power", false)) {
            player.increasePlayerState(1);
            prefs.edit().putBoolean("power", false).apply();
        }
        if (prefs.getBoolean("bomb", false)) {
            player.increasePlayerState(1);
            player.increasePlayerState(2);
            prefs.edit().putBoolean("bomb", false).apply();
        }
    }

    /**
     * resourcesManager.gameScene keeps pointing here: overlays read currentLevel afterwards.
     */
    public void unloadScene() {
        music.pause();
        unregisterUpdateHandler(physicsWorld);
        resourcesManager.unLoadGameGraphics();
        resourcesManager.unLoadScoreBoardScreen();
        resourcesManager.unloadPhysics(physicsWorld);
        resourcesManager.unloadScene(this);
    }

    @Override
    public void onBackKeyPressed() {
    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return SceneManager.SceneType.SCENE_GAME;
    }

    @Override
    public void disposeScene() {
    }

    @Override
    public boolean onKeyPressed(int key, KeyEvent event) {
        return false;
    }
}
