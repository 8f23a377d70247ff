/*
 * Holds one shared ResourcesManager that loads and frees the textures, fonts, music and sounds
 * each screen draws with, and also carries game state shared between scenes (score, checkpoint
 * position, scene references, shop data) as public fields. prepareManager must run before any
 * loader, because the loaders reach the texture, font, sound and music managers through activity
 * and engine. Each screen has an init method that creates atlases, points the static asset base
 * path at the right folder, adds regions from asset files, packs the atlas with a BlackPawn
 * builder and uploads it, plus a load wrapper and an unLoad counterpart that releases the same
 * atlases and fonts. Pixel format, filtering and font stroke width for most atlases come from
 * ramTotal through four private helpers. unloadScene and unloadPhysics post their teardown to the
 * UI thread and return before it runs.
 */
package com.priveno.manager;

import android.graphics.Color;

import com.android.billingclient.api.SkuDetails;
import com.badlogic.gdx.physics.box2d.Body;
import com.priveno.scene.CountDownScene;
import com.priveno.scene.GameScene;
import com.priveno.scene.LevelSelectScene;
import com.priveno.scene.MainMenuScene;
import com.priveno.scene.StoreScene;
import com.priveno.specials.GameActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.tmx.TMXTileSet;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

/**
 * All state lives in public mutable fields on one eagerly created instance reached through
 * getInstance; nothing here synchronises access, and several region fields are assigned by more
 * than one loader, so a field holds whatever the loader that ran last put there.
 */
public class ResourcesManager {
    // ---------------------------------------------
    // VARIABLES
    // ---------------------------------------------

    private static final ResourcesManager INSTANCE = new ResourcesManager();

    /**
     * engine, activity, camera and vbom stay null until prepareManager fills them; every init
     * method dereferences activity and loadSounds dereferences engine, so calling any of them
     * first throws a NullPointerException.
     */
    public Engine engine;
    public GameActivity activity;
    public BoundCamera camera;
    /**
     * Neither camera nor vbom is read by any method in this class after prepareManager stores
     * them; they are kept here so other code can reach them through the singleton.
     */
    public VertexBufferObjectManager vbom;
    /**
     * These flags only carry their initial values in this class; no method here reads or writes
     * them again.
     */
    public boolean isAdColonyAdAvailable = false;
    public boolean isThirdPartyStoreVersion = false;
    public boolean rateLater = false;
    /**
     * Starts at -1; like the flags above, nothing in this class changes it after initialisation.
     */
    public int setLevelSelectWorld = -1;
    public boolean gameFinishedInApp = true;
    /**
     * Cached scene instances, null until assigned from outside; unloadScene tears down the Scene
     * it is given but does not clear these fields, so a reference can outlive the scene it points
     * to.
     */
    public LevelSelectScene lvlSelectScene = null;
    public StoreScene storeScene = null;
    public MainMenuScene mainMenuScene = null;
    /**
     * Default dialog size; no method in this class changes either value.
     */
    public float dialogRectWidth = 620;
    public float dialogRectHeight = 1000;
    /**
     * Starts as an empty list of the billing library's SkuDetails objects; this class never adds
     * to it, so it stays empty until other code fills it.
     */
    public List<SkuDetails> listSkuDetails = new ArrayList<>();
    /**
     * Level and checkpoint state shared between scenes. currentLevelForLoading is independent of
     * the level argument of initGameGraphics, which chooses boss sheet and backgrounds from that
     * argument alone.
     */
    public int currentLevelForLoading = 0;
    public boolean checkpointReached = false;
    public int score = 0;
    public float checkpointPositionX = 0;
    public float checkpointPositionY = 0;
    /**
     * Selects the quality profile read by getStroke, getPixelFormatPNG, getPixelFormatJPG and
     * getTextureOptions. The default "b1024" gives the lighter formats and nearest filtering,
     * "a1024" gives RGBA_8888 and bilinear filtering, and any other string behaves like "b1024".
     * It must be set before an init method runs, since each atlas takes its format and options
     * when constructed; a null value makes every helper throw.
     */
    public String ramTotal = "b1024";
    public boolean isBoosterShield = false;
    /**
     * One generator created with the instance, so every caller draws from the same sequence
     * instead of making its own.
     */
    public Random random = new Random();
    public boolean storeOpened = false;
    public boolean isBossFight = false;
    /**
     * Starts null and no loader in this class assigns it; the loadBoss methods fill the separate
     * boss sound fields further down.
     */
    public Sound bossFightSound = null;
    /**
     * Rebuilt on every initGameGraphics call: cleared, then given one region for the castle,
     * pyramid and second-ice cases or two regions for the paired world backgrounds. All of them
     * live in backgroundTextureAtlas, whose texture unLoadGameGraphics releases.
     */
    public ArrayList<ITextureRegion> backgroundRegions = new ArrayList<>();
    // ---------------------------------------------
    // TEXTURES & TEXTURE REGIONS
    // ---------------------------------------------

    // splash
    private BitmapTextureAtlas splashTextureAtlas;
    /**
     * Created with the fixed-position overload at 0,0 on a plain BitmapTextureAtlas, so no packing
     * happens and the 600 by 90 atlas must be at least as large as splash.png.
     */
    public ITextureRegion splash_region;

    // menu
    private BuildableBitmapTextureAtlas backgroundMainMenuTextureAtlas;
    private BuildableBitmapTextureAtlas mainMenuTextureAtlas;
    private BuildableBitmapTextureAtlas moregamesAtlas;
    public ITextureRegion menu_background_region;
    /**
     * menu_effects_region, menu_big_effects_region and glow_effect_1 are tiled regions cut into 1
     * column by 1 row, so each holds a single frame.
     */
    public ITiledTextureRegion menu_effects_region;
    public ITiledTextureRegion menu_big_effects_region;
    public ITiledTextureRegion glow_effect_1;
    public ITextureRegion rate_region;
    public ITextureRegion setting_region;
    public ITextureRegion profile_button_region;
    public ITextureRegion play_region;
    public ITextureRegion coin_icon_region;
    public TiledTextureRegion static_plus_coins_button_region;
    public ITextureRegion plus_icon_region;
    public ITextureRegion video_reward_main;
    public ITextureRegion button_fb_menu;
    public ITextureRegion bar_rank;
    public ITextureRegion bino_cart_main;
    public Font fontBigMain;
    public Font fontRegularMain;
    public Font fontSmallMain;
    public Font fontMicroMain;
    public Font fontTimeSaleMain;
    /**
     * Font atlases reused by several screens: initMainMenuGraphics, initStoreGraphics,
     * initLevelSelectGraphics, initGameGraphics, initOptionGraphics and initPopupSaleGraphics all
     * replace fontRegularTexture with a new atlas, and several of them replace fontSmallTexture
     * too. An unLoad method releases whichever atlas the field holds when it runs, so a screen
     * should be unloaded before another screen's init overwrites these fields.
     */
    public ITexture fontSmallTexture;
    public ITexture fontRegularTexture;
    public ITexture fontBigTexture;
    public ITexture fontMicroTexture;
    public ITexture blackFontTexture;
    public ITextureRegion icon_like;
    public ITextureRegion remove_ads;
    public ITextureRegion coins_200;

    //options
    private BuildableBitmapTextureAtlas optionsTextureAtlas;
    public ITiledTextureRegion tab_button_region;
    public ITiledTextureRegion slider_button_region;
    /**
     * Assigned by initStoreGraphics from gfx/store/, by initSuggestGraphics from gfx/ and by
     * initOptionGraphics from gfx/menu/, each into its own atlas; the call that ran last decides
     * which atlas the field points into.
     */
    public ITiledTextureRegion cancel_button_region;
    /**
     * Filled by initBoosterGraphics from cancel.png and by initOptionGraphics from
     * button_confirm.png under gfx/; the later call wins.
     */
    public ITiledTextureRegion cancel_button;
    /**
     * Declared as a plain ITextureRegion while initOptionGraphics assigns a one-frame tiled
     * region; the assignment compiles because ITiledTextureRegion extends ITextureRegion.
     * claim_button follows the same pattern with a two-frame sheet.
     */
    public ITextureRegion star_1_region;
    public ITextureRegion star_2_region;
    public ITiledTextureRegion reload_button_region;
    public ITiledTextureRegion achievements_main_button_region;
    public ITextureRegion setting_bg_region;
    public ITextureRegion anchor_text_region;
    public ITextureRegion sound_adjust_region;
    public ITextureRegion setting_tag_region;
    public ITextureRegion sfx_region;
    public ITextureRegion mfx_region;
    public ITextureRegion mario_with_gift;
    public ITextureRegion button_like_fb;
    public ITextureRegion box_rate_region;
    public ITextureRegion rate_bg_region;
    public Font fontBigOption;
    public Font fontRegularOption;
    public Font fontSmallOption;
    public Font fontMicroOption;

    //profile
    public ITextureRegion bar1;
    public ITextureRegion bar2;
    public ITextureRegion boder_background;
    public ITextureRegion bino_gold_region;
    public ITextureRegion bino_excited_region;
    /**
     * Filled by initLevelSelectGraphics as 3 columns by 1 row, so three frames;
     * change_button_region next to it is filled there as well, with two frames.
     */
    public ITiledTextureRegion blank_button_region;
    public ITiledTextureRegion change_button_region;
    public ITextureRegion starRankProfile;
    public ITextureRegion background_leaderboard;
    public ITextureRegion best_tag_region;
    public ITextureRegion rankTag1;
    public ITextureRegion rankTag2;
    public ITextureRegion rankTag3;
    /**
     * crab_region and vbird_region are filled by initGameGraphics into the enemies atlas, 5 frames
     * each, despite being declared among the profile fields.
     */
    public ITiledTextureRegion crab_region;
    public ITiledTextureRegion vbird_region;
    public ITextureRegion line_break;
    /**
     * coin_bar comes from initStoreGraphics and star_bar from initLevelSelectGraphics, so each is
     * valid only while its own screen's atlas is loaded.
     */
    public ITextureRegion coin_bar;
    public ITextureRegion star_bar;
    public ITextureRegion rename_button_region;
    public ITextureRegion claim_video_button_region;
    public ITextureRegion claim_button;
    public ITextureRegion coins_fifty;

    // level select
    private BuildableBitmapTextureAtlas levelSelectTextureAtlas;
    public ITiledTextureRegion back_button_region;
    public ITiledTextureRegion store_button_level_select_region;
    public ITextureRegion castle_lvl_select_region;
    public ITextureRegion video_reward_select;
    public Font fontBigSelectLevel;
    public Font fontRegularSelectLevel;
    public Font fontSmallSelectLevel;
    /**
     * Cut as 1 column by 3 rows, so its three frames are stacked vertically in stars.png.
     */
    public ITiledTextureRegion stars_level_select_region;

    //store
    private BuildableBitmapTextureAtlas storeTextureAtlas;
    public ITextureRegion shop_now_button_region;
    public ITextureRegion tag_time_region;
    public ITextureRegion sale_tag_region;
    public ITiledTextureRegion buy_btn_region;
    public ITiledTextureRegion buy_cash_btn_region;
    public ITiledTextureRegion buy_btn_glow_region;
    public ITextureRegion glowItemIcon;
    public ITiledTextureRegion watchAdsStoreButton;
    /**
     * Cut as 5 columns by 2 rows, giving 10 icons; tiled regions number frames left to right and
     * then top to bottom, so index 5 is the first icon of the second row.
     */
    public ITiledTextureRegion storeItemIcon;
    public ITextureRegion item_box;
    public ITextureRegion clock_sale_region;
    public Font fontBigStore;
    public Font fontRegularStore;
    public Font fontSmallStore;

    //game
    private BuildableBitmapTextureAtlas gameObjectTextureAtlas;
    private BuildableBitmapTextureAtlas gameObject2TextureAtlas;
    private BuildableBitmapTextureAtlas playerTextureAtlas;
    private BuildableBitmapTextureAtlas enemiesTextureAtlas;
    private BuildableBitmapTextureAtlas backgroundTextureAtlas;
    private BuildableBitmapTextureAtlas backgroundBonusTextureAtlas;
    private BuildableBitmapTextureAtlas bossTextureAtlas;
    private BitmapTextureAtlas seaTextureAtlas;
    /**
     * Lives in a 16 by 512 atlas with REPEATING_BILINEAR, so texture coordinates past the edge
     * wrap and the strip can be drawn wider than the image; both sides are powers of two, which
     * OpenGL ES 2.0 requires for repeat wrapping.
     */
    public ITextureRegion sea_back_region;
    public ITextureRegion background_under_bonus;
    public ITiledTextureRegion bonus_block_region;
    public ITiledTextureRegion destroy_block_region;
    public ITiledTextureRegion stand_destroy_block_region;
    public ITextureRegion power_up_region;
    public ITextureRegion balloon_region;
    public ITiledTextureRegion infinity_shoot_region;
    public ITiledTextureRegion shield_region;
    public ITiledTextureRegion coin_region;
    public ITiledTextureRegion diamond_region;
    public ITiledTextureRegion flame_bullet_region;
    public ITiledTextureRegion clouds_bonus_region;
    public ITextureRegion shaw_region;
    public ITextureRegion swim_bubble_region;
    public ITiledTextureRegion jump_arrow_button_region;
    public ITiledTextureRegion a_button_region;
    public ITiledTextureRegion down_button_region;
    public ITiledTextureRegion progress_bar_container_region;
    public ITiledTextureRegion progress_bar_region;
    public ITiledTextureRegion player_head_region;
    public ITiledTextureRegion shot_button_region;
    public ITiledTextureRegion shot_by_coin_button_region;
    public ITextureRegion dpad;
    public ITiledTextureRegion dpad_button;
    public ITiledTextureRegion beetle_region;
    public ITiledTextureRegion snowball_region;
    /**
     * Concrete TiledTextureRegion types here and on a few other fields accept the value from
     * createTiledFromAsset directly, which returns that class.
     */
    public TiledTextureRegion iceball_enemy_region;
    public ITiledTextureRegion egg_region;
    public ITiledTextureRegion cactus_region;
    public ITiledTextureRegion octopus_region;
    public ITiledTextureRegion sea_fish_region;
    public ITiledTextureRegion bee_region;
    public ITextureRegion flag1_region;
    public ITiledTextureRegion flag_region;
    public ITiledTextureRegion saw_region;
    public ITextureRegion chain_region;
    public ITextureRegion chain2_region;
    public ITiledTextureRegion flag2_region;
    public ITiledTextureRegion pause_button_region;
    public ITiledTextureRegion arrow150_button_region;
    public ITiledTextureRegion store_in_game_button_region;
    public ITiledTextureRegion trampoline_region;
    /**
     * Cut as 9 columns by 4 rows, 36 frames, from player_max.png in its own 920 by 512 atlas.
     */
    public ITiledTextureRegion player_region;
    /**
     * Chosen by level tier in initGameGraphics; the frame grid runs from 5 by 2 (10 frames) for
     * the first sheet to 4 by 5 (20 frames) for the last, so code that picks frames must match the
     * sheet of the current level.
     */
    public ITiledTextureRegion skeleton_region;
    public ITiledTextureRegion boss_bone_region;
    public ITiledTextureRegion sea_bomb_region;
    public Font fontBigInGame;
    public Font fontRegularInGame;
    public Font fontSmallInGame;
    public Font fontMicroInGame;
    //enemies
    public ITiledTextureRegion frog_region;
    public ITiledTextureRegion spider_region;
    public ITiledTextureRegion cannon_region;
    public ITiledTextureRegion falling_block_enemy_region;
    public ITiledTextureRegion flying_fish_enemy_region;
    public ITiledTextureRegion fireball_enemy_region;
    public ITiledTextureRegion bird_region;
    public ITiledTextureRegion turtle_region;
    public ITiledTextureRegion hedgehog_region;
    public TiledTextureRegion boss_iceshard_region;
    public TiledTextureRegion ice_falling_block_enemy_region;
    public ITextureRegion house_region;
    public ITiledTextureRegion snail_region;

    public TiledTextureRegion moving_tree_region;
    /**
     * Assigned only by loadScoreBoardScreen(true); after a losing board it keeps whatever the last
     * winning board left.
     */
    public TiledTextureRegion x2_coin_button_region;


    // game popups
    private BuildableBitmapTextureAtlas pauseTextureAtlas;
    private BuildableBitmapTextureAtlas boosterTextureAtlas;
    private BuildableBitmapTextureAtlas suggestTextureAtlas;
    private BuildableBitmapTextureAtlas gameScoreBoardAtlas;
    /**
     * restart_button_region, select_level_button_region and store_button_region are assigned by
     * both initPauseGraphics and loadScoreBoardScreen, from the same file names into different
     * atlases; the later loader decides which atlas the fields point into.
     */
    public ITiledTextureRegion resume_button_region;
    public ITiledTextureRegion restart_button_region;
    public ITiledTextureRegion select_level_button_region;
    public ITiledTextureRegion store_button_region;
    public ITiledTextureRegion skip_button_region;
    public ITiledTextureRegion revive_button_region;
    public ITextureRegion pause_bg_region;
    public ITextureRegion pauseTag;
    public ITextureRegion levelFailedTag;
    public ITextureRegion reviveTag;
    /**
     * Holds win_crown.png or lose_crown.png depending on the win flag of the last
     * loadScoreBoardScreen call, like score_board_region below.
     */
    public ITextureRegion crown_region;

    /**
     * respawn_bg_region and reviveTag are set only on a losing board, complete_stars_region and
     * levelWinTag only on a winning one; the fields of the branch not taken keep their earlier
     * values.
     */
    public ITextureRegion respawn_bg_region;
    public ITextureRegion score_board_region;


    public ITiledTextureRegion complete_stars_region;

    //booster
    public ITextureRegion bomb_booster;
    /**
     * Loaded from pause_bg.png under gfx/game/ into the booster atlas, a separate copy from
     * pause_bg_region in the pause atlas, so the booster popup does not depend on the pause atlas
     * being loaded.
     */
    public ITextureRegion booster_bg;
    public ITextureRegion boosterTag;
    public ITextureRegion levelWinTag;
    public ITextureRegion power_booster;
    public ITextureRegion shield_booster;

    private BuildableBitmapTextureAtlas flagTextureAtlas;

    // popup gift code
    private BuildableBitmapTextureAtlas giftCodeTextureAtlas;
    public ITextureRegion glow_player;
    /**
     * bomb_count_region and coins_count_region hold the images picked by the type argument of
     * initGiftCodeGraphics; the other gift regions are the same for every type.
     */
    public ITextureRegion bomb_count_region;
    public ITextureRegion coins_count_region;
    public ITextureRegion coins_txt_region;
    public ITextureRegion bomb_txt_region;
    public ITextureRegion congratulation_region;
    public ITiledTextureRegion gift_code_effects_region;

    /**
     * Filled by initOptionGraphics from nameBar.png in the options atlas, not by the gift code
     * loader.
     */
    public ITextureRegion gift_code_box_region;

    // Loading screen
    private BuildableBitmapTextureAtlas loadingScreenAtlas;
    /**
     * Created once by the first initLoadingScreen call and reused afterwards, since later calls
     * only reload its atlas.
     */
    public ITextureRegion load_screen_region;
    public ITextureRegion loadingDarkRegion;
    /**
     * Created lazily on the first initLoadingScreen call with a 512 by 256 atlas held only by the
     * font itself; later calls reuse it and just call load again.
     */
    public Font fontLoad;

    // Popup sale
    private BuildableBitmapTextureAtlas saleTextureAtlas;
    public ITextureRegion light_sale_region;
    public ITextureRegion glow_sale_region;
    public ITextureRegion sale_content_region;
    public ITiledTextureRegion sale_effect_region;
    public Font fontRegularSaleMain;
    public Font fontSmallSaleMain;
    public Font fontBigSaleMain;

    /**
     * Created by loadFontGame in fontCountDownTexture, separate from the in-game fonts.
     */
    public Font fontRegularCountDown;
    // Music
    public Music boss_music;
    public Music world1_music;
    public Music menu_music;
    public Music castle_music;
    public Music clouds_music;
    public Music water_music;
    public Music underground_music;
    public Music star_music;
    // Sound
    public Sound bubble_sound;
    public Sound coin_sound;
    public Sound jump_sound;
    public Sound jump_water_sound;
    public Sound mushroom_appear_sound;
    public Sound player_decrease_size;
    public Sound mushroom_catch_sound;
    public Sound trampoline_sound;
    public Sound trampoline_jump_sound;
    public Sound iceblock3_sound;
    public Sound snowman_sound;
    public Sound hit_sound;

    public Sound gameover_sound;
    public Sound hitblock_sound;
    public Sound block_destroyed_sound;
    public Sound pipe_enter_sound;
    public Sound shot_sound;
    public Sound killed_by_bullet_sound;
    public Sound levelcomplete_sound;
    public Sound flag_down_sound;
    public Sound expolosion_sound;
    public Sound sliding_bounce_sound;
    public Sound bonus_sound;
    public Sound falling_block_sound;
    public Sound bird_stone_sound;
    public Sound balloon_sound;
    public Sound ghost_sound;
    public Sound flying_fish_sound;

    public Sound highScore_sound;
    public Sound runningtime_sound;

    // CountDown
    public CountDownScene countDownScene;
    /**
     * Replaced by a new 1124 by 256 atlas each time loadFontGame runs.
     */
    public ITexture fontCountDownTexture;

    // game scene
    public GameScene gameScene;
    public int timeCheckpoint;
    public float maxXBounds;

    // boss sounds
    public Sound boss1_walk_music = null;
    public Sound boss2_walk_music = null;
    public Sound boss2_plant_music = null;
    public Sound boss2_jump_music = null;
    public Sound boss2_start_attack_music = null;
    public Sound boss5_sound_music = null;
    public Sound boss6_sound_music = null;
    public Sound boss7_catch_music = null;
    public Sound boss7_shot_music = null;

    /**
     * Private marker set in each background branch of initGameGraphics to record which one ran.
     */
    private int loadedBackground = 0;


    // ---------------------------------------------
    // LOADING AND UNLOADING
    // ---------------------------------------------

    public void initSplashScreenGraphics() {
        // The factory's base path is static and shared by every loader, so it is set before
        // createFromAsset resolves splash.png. A plain BitmapTextureAtlas needs no build step and
        // is uploaded straight away.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        splashTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 600, 90, getPixelFormatJPG(), getTextureOptions());
        splash_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashTextureAtlas, activity, "splash.png", 0, 0);
        splashTextureAtlas.load();
    }

    public void unloadSplashScreenGraphics() {
        // Does nothing if the splash was never initialised, since the helper ignores a null atlas.
        unloadBitmapGraphicsTexture(splashTextureAtlas);
    }

    public void initMainMenuGraphics() {
        // Uses two atlases: a 2224 by 1400 atlas in the JPG format for the single background
        // image, and a 1152 square atlas in the PNG format for buttons and effects. Example: with
        // the default ramTotal the background atlas takes 2224 × 1400 × 2 = 6,227,200 bytes as
        // RGB_565, twice that as RGBA_8888 under "a1024".
        backgroundMainMenuTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 2224, 1400, getPixelFormatJPG(), getTextureOptions());
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        menu_background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundMainMenuTextureAtlas, activity, "background.jpg");

        mainMenuTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1152, 1152, getPixelFormatPNG(), getTextureOptions());
        // Changing the base path affects only regions created after this line; background.jpg
        // above was already resolved under gfx/.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/main/");
        menu_effects_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mainMenuTextureAtlas, activity, "menu_effects.png", 1, 1);
        menu_big_effects_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mainMenuTextureAtlas, activity, "menu_big_effects.png", 1, 1);
        static_plus_coins_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mainMenuTextureAtlas, activity, "store_bar_button.png", 1, 1);
        glow_effect_1 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mainMenuTextureAtlas, activity, "glow.png", 1, 1);

        rate_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainMenuTextureAtlas, activity, "menu_rate.png");
        setting_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainMenuTextureAtlas, activity, "menu_setting.png");
        profile_button_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainMenuTextureAtlas, activity, "menu_profile.png");
        play_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainMenuTextureAtlas, activity, "play_big.png");
        video_reward_main = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainMenuTextureAtlas, activity, "video_reward.png");
        coin_icon_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainMenuTextureAtlas, activity, "coin.png");
        button_fb_menu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainMenuTextureAtlas, activity, "fb_buton.png");
        icon_like = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainMenuTextureAtlas, activity, "fb_like_icon.png");
        remove_ads = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainMenuTextureAtlas, activity, "remove_ads.png");
        coins_200 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainMenuTextureAtlas, activity, "200_coins.png");
        bar_rank = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainMenuTextureAtlas, activity, "bar_rank.png");
        bino_cart_main = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainMenuTextureAtlas, activity, "bino_cart_main.png");

        FontFactory.setAssetBasePath("font/");
        // Both font fields get new atlases on every call, so unLoadMainMenuGraphics must run
        // before this is called again; otherwise unload reaches only the newest pair.
        fontSmallTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1124, 512, getPixelFormatPNG(), getTextureOptions());
        fontRegularTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1124, 512, getPixelFormatPNG(), getTextureOptions());
        // Font size 40 with a pale fill, a dark brown outline and stroke width from getStroke;
        // fontTimeSaleMain on the next line uses a fixed stroke of 2, so under "a1024" the regular
        // font gets 1.2 while the sale-time font stays at 2.
        fontRegularMain = FontFactory.createStrokeFromAsset(activity.getFontManager(), fontRegularTexture, activity.getAssets(), "font.ttf", 40, true, Color.rgb(230, 229, 209), getStroke(), Color.rgb(99, 47, 7));
        fontTimeSaleMain = FontFactory.createStrokeFromAsset(activity.getFontManager(), fontSmallTexture, activity.getAssets(), "font.ttf", 35, true, Color.rgb(230, 229, 209), 2, Color.rgb(99, 47, 7));
        // Fonts are uploaded before the atlases are built; they use their own atlases and do not
        // depend on the packing below.
        fontTimeSaleMain.load();
        fontRegularMain.load();
        try {
            // BlackPawn arguments are border spacing, source spacing and source padding: 0, 1, 1
            // leaves a pixel gap and a padding pixel around each region so filtering does not pick
            // up a neighbour's pixels. If packing fails the exception is logged and the background
            // atlas below is skipped as well, since both share this try block.
            mainMenuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            mainMenuTextureAtlas.load();
            // 0, 0, 0 packs the one background image with no gaps.
            backgroundMainMenuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
            backgroundMainMenuTextureAtlas.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }
    }

    public void loadMainMenuGraphics() {
        // Each load method in this class delegates straight to its init method, so loading always
        // creates fresh atlases and fonts.
        initMainMenuGraphics();
    }

    public void unLoadMainMenuGraphics() {
        // Releases both atlases and both fonts; the font helper unloads the texture first and
        // skips the font too when the texture field is null.
        unloadBuildableGraphicsTexture(backgroundMainMenuTextureAtlas);
        unloadBuildableGraphicsTexture(mainMenuTextureAtlas);
        unloadFontTexture(fontSmallTexture, fontTimeSaleMain);
        unloadFontTexture(fontRegularTexture, fontRegularMain);
    }

    public void initStoreGraphics() {
        // 1124 square atlas under gfx/store/. buy_btn_region, buy_cash_btn_region and
        // watchAdsStoreButton are 1 column by 2 rows, buy_btn_glow_region 1 column by 5 rows, so
        // their frames stack vertically, while cancel_button_region is 2 columns by 1 row.
        storeTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1124, 1124, getPixelFormatPNG(), getTextureOptions());
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/store/");
        storeItemIcon = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(storeTextureAtlas, activity, "store_items_icon.png", 5, 2);
        glowItemIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(storeTextureAtlas, activity, "glow.png");
        item_box = BitmapTextureAtlasTextureRegionFactory.createFromAsset(storeTextureAtlas, activity, "item_box.png");
        coin_bar = BitmapTextureAtlasTextureRegionFactory.createFromAsset(storeTextureAtlas, activity, "coin_bar.png");
        buy_btn_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(storeTextureAtlas, activity, "buy_button.png", 1, 2);
        buy_cash_btn_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(storeTextureAtlas, activity, "cash_buy_button.png", 1, 2);
        buy_btn_glow_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(storeTextureAtlas, activity, "buy_button_glow.png", 1, 5);
        watchAdsStoreButton = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(storeTextureAtlas, activity, "watch_ads_store_button.png", 1, 2);
        cancel_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(storeTextureAtlas, activity, "button_cancel.png", 2, 1);
        sale_tag_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(storeTextureAtlas, activity, "sale_tag.png");
        clock_sale_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(storeTextureAtlas, activity, "clock_store.png");
        best_tag_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(storeTextureAtlas, activity, "bestvalue_tag.png");

        FontFactory.setAssetBasePath("font/");
        // Three new 1024 by 256 atlases; fontBigStore (35) and fontRegularStore (30) are both
        // drawn into fontRegularTexture and fontSmallStore (22) into fontSmallTexture, all with
        // white fill and a teal outline.
        fontSmallTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 256, getPixelFormatPNG(), getTextureOptions());
        fontRegularTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 256, getPixelFormatPNG(), getTextureOptions());
        fontBigTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 256, getPixelFormatPNG(), getTextureOptions());
        fontBigStore = FontFactory.createStrokeFromAsset(activity.getFontManager(), fontRegularTexture, activity.getAssets(), "font.ttf", 35, true, Color.WHITE, getStroke(), Color.rgb(28, 107, 101));
        fontRegularStore = FontFactory.createStrokeFromAsset(activity.getFontManager(), fontRegularTexture, activity.getAssets(), "font.ttf", 30, true, Color.WHITE, getStroke(), Color.rgb(28, 107, 101));
        fontSmallStore = FontFactory.createStrokeFromAsset(activity.getFontManager(), fontSmallTexture, activity.getAssets(), "font.ttf", 22, true, Color.WHITE, getStroke(), Color.rgb(28, 107, 101));
        fontRegularStore.load();
        fontBigStore.load();
        fontSmallStore.load();
        try {
            storeTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            storeTextureAtlas.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }
    }

    public void loadStoreGraphics() {
        initStoreGraphics();
    }

    public void unLoadStoreGraphics() {
        // fontBigStore draws into fontRegularTexture, so the first font call already releases the
        // atlas that font uses.
        unloadBuildableGraphicsTexture(storeTextureAtlas);

        unloadFontTexture(fontRegularTexture, fontRegularStore);

        unloadFontTexture(fontBigTexture, fontBigStore);

        unloadFontTexture(fontSmallTexture, fontSmallStore);
    }

    public void initLevelSelectGraphics() {
        // 1024 by 1124 atlas under gfx/level_select/ holding buttons, stars, the castle and the
        // star bar; the only font is regular size 40 in the same colours as the main menu.
        levelSelectTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1124, getPixelFormatPNG(), getTextureOptions());
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/level_select/");
        blank_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(levelSelectTextureAtlas, activity, "blank_button.png", 3, 1);
        back_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(levelSelectTextureAtlas, activity, "back_button.png", 2, 1);
        change_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(levelSelectTextureAtlas, activity, "change_button.png", 2, 1);
        store_button_level_select_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(levelSelectTextureAtlas, activity, "store_button.png", 2, 1);
        stars_level_select_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(levelSelectTextureAtlas, activity, "stars.png", 1, 3);
        castle_lvl_select_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(levelSelectTextureAtlas, activity, "castle.png");
        video_reward_select = BitmapTextureAtlasTextureRegionFactory.createFromAsset(levelSelectTextureAtlas, activity, "video_reward.png");
        star_bar = BitmapTextureAtlasTextureRegionFactory.createFromAsset(levelSelectTextureAtlas, activity, "star_bar_button.png");

        FontFactory.setAssetBasePath("font/");
        fontRegularTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 256, getPixelFormatPNG(), getTextureOptions());
        fontRegularSelectLevel = FontFactory.createStrokeFromAsset(activity.getFontManager(), fontRegularTexture, activity.getAssets(), "font.ttf", 40, true, Color.rgb(230, 229, 209), getStroke(), Color.rgb(99, 47, 7));
        fontRegularSelectLevel.load();
        try {
            levelSelectTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            levelSelectTextureAtlas.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }
    }

    public void loadLevelSelectGraphics() {
        initLevelSelectGraphics();
    }

    public void unLoadLevelSelectGraphics() {
        // Unloads the atlas and the one font this screen created.
        unloadBuildableGraphicsTexture(levelSelectTextureAtlas);
        unloadFontTexture(fontRegularTexture, fontRegularSelectLevel);
    }

    public void initGameGraphics(final int level) {
        // Creates seven buildable atlases plus the repeating sea atlas; the level argument chooses
        // the boss sheet and the background set. Packing happens in two stages: the first try
        // block builds everything but the backgrounds, and backgroundTextureAtlas is built at the
        // end, after the background branch has added its regions, since build packs only the
        // sources added before it.
        gameObjectTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 2048, 1024, getPixelFormatPNG(), getTextureOptions());
        gameObject2TextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1536, 1024, getPixelFormatPNG(), getTextureOptions());
        playerTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 920, 512, getPixelFormatPNG(), getTextureOptions());
        enemiesTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1408, 1024, getPixelFormatPNG(), getTextureOptions());
        backgroundTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1152, 1024, getPixelFormatPNG(), getTextureOptions());
        bossTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1920, 1700, getPixelFormatPNG(), getTextureOptions());

        // Bonus background atlas uses the JPG format helper and is packed with no gaps, as it
        // holds one image.
        backgroundBonusTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 512, getPixelFormatJPG(), getTextureOptions());

        // The sea atlas ignores getTextureOptions and always repeats with bilinear filtering; only
        // its pixel format follows ramTotal.
        seaTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 16, 512, getPixelFormatPNG(), TextureOptions.REPEATING_BILINEAR);
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");

        sea_back_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(seaTextureAtlas, activity, "sea_back.png", 0, 0);
        bonus_block_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObjectTextureAtlas, activity, "bonus_block.png", 6, 1);
        // 3 columns by 3 rows, 9 frames; bonus_block_region above is 6 frames in a single row.
        destroy_block_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObjectTextureAtlas, activity, "destroy_block.png", 3, 3);
        stand_destroy_block_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObjectTextureAtlas, activity, "stand_dest_block.png", 3, 1);
        power_up_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameObjectTextureAtlas, activity, "power_up.png");
        balloon_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameObjectTextureAtlas, activity, "balloon.png");
        infinity_shoot_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObjectTextureAtlas, activity, "infinity_shoot.png", 4, 1);
        shield_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObjectTextureAtlas, activity, "shield.png", 4, 1);
        coin_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObjectTextureAtlas, activity, "coin.png", 4, 1);
        diamond_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObjectTextureAtlas, activity, "diamond.png", 2, 1);
        flame_bullet_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObjectTextureAtlas, activity, "flame_bullet.png", 4, 1);
        clouds_bonus_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObjectTextureAtlas, activity, "clouds_bonus.png", 2, 1);
        moving_tree_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObjectTextureAtlas, activity, "moving_tree.png", 1, 1);

        shaw_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameObjectTextureAtlas, activity, "shaw.png");
        swim_bubble_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameObjectTextureAtlas, activity, "swim_bubble.png");
        jump_arrow_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObjectTextureAtlas, activity, "jump_arrow.png", 2, 1);
        down_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObjectTextureAtlas, activity, "down_button.png", 2, 1);
        shot_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObjectTextureAtlas, activity, "shot_button.png", 2, 1);
        // 4 frames, against 2 for the other on-screen buttons in this group.
        shot_by_coin_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObjectTextureAtlas, activity, "shot_by_coin_button.png", 4, 1);
        a_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObjectTextureAtlas, activity, "a_button.png", 2, 1);

        progress_bar_container_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObjectTextureAtlas, activity, "progress_bar_container.png", 1, 1);
        progress_bar_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObjectTextureAtlas, activity, "progress_bar.png", 1, 1);
        player_head_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObjectTextureAtlas, activity, "player_head.png", 1, 1);
        dpad = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameObjectTextureAtlas, activity, "d_pad.png");
        dpad_button = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObjectTextureAtlas, activity, "dpad_button.png", 2, 1);

        // The second object atlas (1536 by 1024) takes chains, the boss bone, saw, flag and the
        // pause, arrow and in-game store buttons.
        chain_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameObject2TextureAtlas, activity, "chain.png");
        chain2_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameObject2TextureAtlas, activity, "chain2.png");
        boss_bone_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObject2TextureAtlas, activity, "boss_bone.png", 1, 1);

        saw_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObject2TextureAtlas, activity, "saw.png", 1, 1);
        flag1_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameObject2TextureAtlas, activity, "flag_stand.png");
        flag2_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObject2TextureAtlas, activity, "flag_waving2.png", 2, 1);
        pause_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObject2TextureAtlas, activity, "pause_button.png", 2, 1);
        arrow150_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObject2TextureAtlas, activity, "arrow_150.png", 2, 1);
        // Loads store_button.png from gfx/game/, a different file from the level select store
        // button of the same name under gfx/level_select/.
        store_in_game_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObject2TextureAtlas, activity, "store_button.png", 2, 1);
        trampoline_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObject2TextureAtlas, activity, "trampoline.png", 1, 3);

        // Player sheet of 9 columns by 4 rows goes into its own atlas, built last in the first try
        // block.
        player_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(playerTextureAtlas, activity, "player_max.png", 9, 4);

        background_under_bonus = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundBonusTextureAtlas, activity, "background_under_bonus.png");

        beetle_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesTextureAtlas, activity, "beetle.png", 9, 1);
        snowball_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesTextureAtlas, activity, "snowball.png", 1, 1);

        egg_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesTextureAtlas, activity, "egg.png", 2, 1);
        frog_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesTextureAtlas, activity, "frog.png", 5, 1);
        spider_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesTextureAtlas, activity, "spider.png", 3, 1);
        cannon_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesTextureAtlas, activity, "cannon.png", 5, 1);
        // 3 by 2, 6 frames; bird_region below is 2 columns by 5 rows, 10 frames.
        falling_block_enemy_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesTextureAtlas, activity, "fall_block_enemy.png", 3, 2);
        ice_falling_block_enemy_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesTextureAtlas, activity, "ice_falling_block.png", 3, 1);
        flying_fish_enemy_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesTextureAtlas, activity, "flying_fish.png", 2, 1);
        snail_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesTextureAtlas, activity, "snail.png", 5, 1);
        vbird_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesTextureAtlas, activity, "vbird.png", 5, 1);

        sea_bomb_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesTextureAtlas, activity, "sea_bomb.png", 5, 1);
        sea_fish_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesTextureAtlas, activity, "sea_fish.png", 5, 1);
        crab_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesTextureAtlas, activity, "crab.png", 5, 1);
        octopus_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesTextureAtlas, activity, "octopus.png", 3, 1);
        bee_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesTextureAtlas, activity, "bee.png", 7, 1);
        cactus_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesTextureAtlas, activity, "cactus.png", 4, 1);

        fireball_enemy_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesTextureAtlas, activity, "castle_fireball.png", 5, 1);
        iceball_enemy_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesTextureAtlas, activity, "castle_ice_ball.png", 5, 1);
        boss_iceshard_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesTextureAtlas, activity, "ice_shard.png", 1, 1);
        house_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(enemiesTextureAtlas, activity, "castle_finish.png");
        hedgehog_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesTextureAtlas, activity, "hedgehog.png", 3, 1);
        turtle_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesTextureAtlas, activity, "turtle.png", 4, 1);
        bird_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesTextureAtlas, activity, "bird.png", 2, 5);

        // the boss sprite depends on the world the level belongs to
        if (level <= 20) {
            // Levels up to 20 inclusive use boss1.png, 5 columns by 2 rows; since this branch
            // tests only an upper bound, zero and negative levels land here too, and the chain as
            // a whole assigns skeleton_region for every int.
            skeleton_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bossTextureAtlas, activity, "boss1.png", 5, 2);
        } else if (level > 20 && level <= 40) {
            skeleton_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bossTextureAtlas, activity, "boss2.png", 4, 2);
        } else if (level > 40 && level <= 60) {
            skeleton_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bossTextureAtlas, activity, "boss3.png", 4, 2);
        } else if (level > 60 && level <= 80) {
            // From boss4 on the sheets have 4 rows, 16 frames; for example level 75 fails the
            // three tests above and passes this one.
            skeleton_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bossTextureAtlas, activity, "boss4.png", 4, 4);
        } else if (level > 80 && level <= 100) {
            skeleton_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bossTextureAtlas, activity, "boss5.png", 4, 4);
        } else if (level > 100 && level <= 120) {
            skeleton_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bossTextureAtlas, activity, "boss6.png", 4, 4);
        } else if (level > 120) {
            // Every level above 120 uses boss7.png, 4 by 5 = 20 frames.
            skeleton_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bossTextureAtlas, activity, "boss7.png", 4, 5);
        }
        try {
            // Boss atlas uses 0, 1, 0: one pixel between sources and no padding. The sea atlas is
            // loaded without a build because it is a plain BitmapTextureAtlas placed by fixed
            // position.
            bossTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
            bossTextureAtlas.load();
            seaTextureAtlas.load();
            gameObjectTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            gameObjectTextureAtlas.load();
            gameObject2TextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            gameObject2TextureAtlas.load();
            enemiesTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            enemiesTextureAtlas.load();

            backgroundBonusTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
            backgroundBonusTextureAtlas.load();
            playerTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            playerTextureAtlas.load();
        } catch (final TextureAtlasBuilderException e) {
            // A packing failure is logged and the atlases after it in this block stay unbuilt and
            // unloaded.
            Debug.e(e);
        } catch (Exception e) {
            // Any other exception ends the process with status 0 instead of continuing with a
            // partial set of textures.
            System.exit(0);
        }


        // Multiples of 10 are tested first, so every tenth level shows the single castle image
        // whatever its world: level 40 gets the castle, level 41 the wild-west pair. Each branch
        // clears backgroundRegions before adding, so the list holds only the current level's
        // images.
        if (level % 10 == 0) {
            backgroundRegions.clear();
            backgroundRegions.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, activity, "background_castle.png"));
            loadedBackground = 7;
        } else if (level <= 20) {
            backgroundRegions.clear();
            backgroundRegions.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, activity, "background_desert1.png"));
            backgroundRegions.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, activity, "background_desert2.png"));
            loadedBackground = 1;
        } else if (level <= 40) {
            backgroundRegions.clear();
            backgroundRegions.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, activity, "background_rainforest1.png"));
            backgroundRegions.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, activity, "background_rainforest2.png"));
            loadedBackground = 2;
        } else if (level <= 60) {
            backgroundRegions.clear();
            backgroundRegions.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, activity, "background_wildwest1.png"));
            backgroundRegions.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, activity, "background_wildwest2.png"));
            loadedBackground = 4;
        } else if (level <= 80) {
            backgroundRegions.clear();
            backgroundRegions.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, activity, "background_lavacave1.png"));
            backgroundRegions.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, activity, "background_lavacave2.png"));
            loadedBackground = 5;
        } else if (level <= 100) {
            backgroundRegions.clear();
            backgroundRegions.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, activity, "background_beach1.png"));
            backgroundRegions.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, activity, "background_beach2.png"));
            loadedBackground = 6;
        } else if (level <= 120) {
            backgroundRegions.clear();
            backgroundRegions.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, activity, "background_ice1.png"));
            backgroundRegions.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, activity, "background_ice2.png"));
            loadedBackground = 8;
        } else if (level > 140 && level <= 160) {
            backgroundRegions.clear();
            backgroundRegions.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, activity, "background_pyramid.png"));
            loadedBackground = 10;
        } else {
            // Everything else lands here: levels 121 to 139 other than 130, and levels above 160
            // that are not multiples of 10, so 125 and 175 both get background_second_ice.
            backgroundRegions.clear();
            backgroundRegions.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, activity, "background_second_ice.png"));
            loadedBackground = 9;
        }

        FontFactory.setAssetBasePath("font/");
        // Two new font atlases: fontRegularInGame at 40 and fontSmallInGame at 25, both in the
        // pale-fill brown-outline style.
        fontSmallTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 256, getPixelFormatPNG(), getTextureOptions());
        fontRegularTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 256, getPixelFormatPNG(), getTextureOptions());
        fontRegularInGame = FontFactory.createStrokeFromAsset(activity.getFontManager(), fontRegularTexture, activity.getAssets(), "font.ttf", 40, true, Color.rgb(230, 229, 209), getStroke(), Color.rgb(99, 47, 7));
        fontSmallInGame = FontFactory.createStrokeFromAsset(activity.getFontManager(), fontSmallTexture, activity.getAssets(), "font.ttf", 25, true, Color.rgb(230, 229, 209), getStroke(), Color.rgb(99, 47, 7));
        fontRegularInGame.load();
        fontSmallInGame.load();
        try {
            // Packed with no gaps; a failure is only logged here, unlike the first block, which
            // exits on non-packing errors.
            backgroundTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
            backgroundTextureAtlas.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }
    }

    public void loadFontGame() {
        FontFactory.setAssetBasePath("font/");
        // A fresh 1124 by 256 atlas on each call; Color.argb(255, 230, 229, 209) is the same
        // opaque colour the other fonts build with Color.rgb.
        fontCountDownTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1124, 256, getPixelFormatPNG(), getTextureOptions());
        fontRegularCountDown = FontFactory.createStrokeFromAsset(activity.getFontManager(), fontCountDownTexture, activity.getAssets(), "font.ttf", 40, true, Color.argb(255, 230, 229, 209), getStroke(), Color.rgb(99, 47, 7));
        fontRegularCountDown.load();
    }

    public void loadGameGraphics(final int level) {
        initGameGraphics(level);
    }

    public void unLoadGameGraphics() {
        // Releases both in-game fonts and all eight game atlases; backgroundRegions and the other
        // game region fields still point into those unloaded textures until initGameGraphics runs
        // again.
        unloadFontTexture(fontSmallTexture, fontSmallInGame);
        unloadFontTexture(fontRegularTexture, fontRegularInGame);
        unloadBitmapGraphicsTexture(seaTextureAtlas);
        unloadBuildableGraphicsTexture(playerTextureAtlas);
        unloadBuildableGraphicsTexture(gameObjectTextureAtlas);
        unloadBuildableGraphicsTexture(enemiesTextureAtlas);
        unloadBuildableGraphicsTexture(backgroundTextureAtlas);
        unloadBuildableGraphicsTexture(gameObject2TextureAtlas);
        unloadBuildableGraphicsTexture(bossTextureAtlas);
        unloadBuildableGraphicsTexture(backgroundBonusTextureAtlas);
    }

    public void initSuggestGraphics() {
        // Switches base path twice: menu_big_effects_region, the claim button and the 50-coin
        // image come from gfx/menu/, then button_cancel.png from gfx/. Both region fields it
        // shares with other screens are overwritten, menu_big_effects_region from a different
        // folder than initMainMenuGraphics uses.
        suggestTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, getPixelFormatPNG(), getTextureOptions());

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
        menu_big_effects_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(suggestTextureAtlas, activity, "menu_big_effects.png", 1, 1);

        claim_video_button_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(suggestTextureAtlas, activity, "claim_btn.png");
        coins_fifty = BitmapTextureAtlasTextureRegionFactory.createFromAsset(suggestTextureAtlas, activity, "50_coins.png");

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        cancel_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(suggestTextureAtlas, activity, "button_cancel.png", 2, 1);

        try {
            suggestTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            suggestTextureAtlas.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }
    }

    public void loadSuggestGraphics() {
        initSuggestGraphics();
    }

    public void unLoadSuggestGraphics() {
        unloadBuildableGraphicsTexture(suggestTextureAtlas);
    }

    public void initPauseGraphics() {
        // 1024 square atlas under gfx/game/ with four two-frame buttons, the panel background and
        // the paused tag.
        pauseTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, getPixelFormatPNG(), getTextureOptions());

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");

        resume_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(pauseTextureAtlas, activity, "resume_button.png", 2, 1);
        restart_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(pauseTextureAtlas, activity, "restart_button.png", 2, 1);
        select_level_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(pauseTextureAtlas, activity, "select_level_button.png", 2, 1);
        store_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(pauseTextureAtlas, activity, "store_button.png", 2, 1);
        pause_bg_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(pauseTextureAtlas, activity, "pause_bg.png");
        pauseTag = BitmapTextureAtlasTextureRegionFactory.createFromAsset(pauseTextureAtlas, activity, "pausedTag.png");
        try {
            pauseTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            pauseTextureAtlas.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }
    }

    public void loadPauseGraphics() {
        initPauseGraphics();
    }

    public void unLoadPauseGraphics() {
        unloadBuildableGraphicsTexture(pauseTextureAtlas);
    }

    public void initBoosterGraphics() {
        // 768 square atlas; claim_button and cancel_button are two-frame sheets, and cancel_button
        // is also assigned by initOptionGraphics.
        boosterTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 768, 768, getPixelFormatPNG(), getTextureOptions());

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");

        bomb_booster = BitmapTextureAtlasTextureRegionFactory.createFromAsset(boosterTextureAtlas, activity, "bombBooster.png");
        power_booster = BitmapTextureAtlasTextureRegionFactory.createFromAsset(boosterTextureAtlas, activity, "powerBooster.png");
        shield_booster = BitmapTextureAtlasTextureRegionFactory.createFromAsset(boosterTextureAtlas, activity, "shieldBooster.png");
        claim_button = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(boosterTextureAtlas, activity, "claim.png", 2, 1);
        cancel_button = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(boosterTextureAtlas, activity, "cancel.png", 2, 1);
        booster_bg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(boosterTextureAtlas, activity, "pause_bg.png");
        boosterTag = BitmapTextureAtlasTextureRegionFactory.createFromAsset(boosterTextureAtlas, activity, "boosterTag.png");
        try {
            boosterTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            boosterTextureAtlas.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }
    }

    public void loadBoosterGraphics() {
        initBoosterGraphics();
    }

    public void unLoadBoosterGraphics() {
        unloadBuildableGraphicsTexture(boosterTextureAtlas);
    }

    public void initOptionGraphics() {
        // 1852 square atlas, the largest of the popup atlases, holding the settings, rating and
        // sound panels. star_1_region and star_2_region are one-frame tiled regions stored in
        // ITextureRegion fields.
        optionsTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1852, 1852, getPixelFormatPNG(), getTextureOptions());
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
        star_1_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(optionsTextureAtlas, activity, "star_1.png", 1, 1);
        star_2_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(optionsTextureAtlas, activity, "star_2.png", 1, 1);
        slider_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(optionsTextureAtlas, activity, "slider_button.png", 2, 1);
        cancel_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(optionsTextureAtlas, activity, "button_cancel.png", 2, 1);
        reload_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(optionsTextureAtlas, activity, "button_reload.png", 2, 1);
        achievements_main_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(optionsTextureAtlas, activity, "achievements_main_button.png", 2, 1);

        setting_bg_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(optionsTextureAtlas, activity, "setting_bg.png");
        gift_code_box_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(optionsTextureAtlas, activity, "nameBar.png");
        anchor_text_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(optionsTextureAtlas, activity, "anchor_text.png");
        sound_adjust_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(optionsTextureAtlas, activity, "sound_adjust_screen.png");
        setting_tag_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(optionsTextureAtlas, activity, "setting_tag.png");
        sfx_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(optionsTextureAtlas, activity, "sfx.png");
        mfx_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(optionsTextureAtlas, activity, "mfx.png");

        mario_with_gift = BitmapTextureAtlasTextureRegionFactory.createFromAsset(optionsTextureAtlas, activity, "mario_with_presents.png");
        button_like_fb = BitmapTextureAtlasTextureRegionFactory.createFromAsset(optionsTextureAtlas, activity, "button_like_us.png");

        box_rate_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(optionsTextureAtlas, activity, "box_rate.png");
        rate_bg_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(optionsTextureAtlas, activity, "rate_bg.png");

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        // Base path goes back to gfx/ only for button_confirm.png, which is stored in
        // cancel_button; regions created above stay resolved under gfx/menu/.
        cancel_button = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(optionsTextureAtlas, activity, "button_confirm.png", 2, 1);

        FontFactory.setAssetBasePath("font/");
        // fontMicroOption at 20 and fontRegularOption at 35, each in its own new atlas.
        fontMicroTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 256, getPixelFormatPNG(), getTextureOptions());
        fontRegularTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 256, getPixelFormatPNG(), getTextureOptions());
        fontRegularOption = FontFactory.createStrokeFromAsset(activity.getFontManager(), fontRegularTexture, activity.getAssets(), "font.ttf", 35, true, Color.rgb(230, 229, 209), getStroke(), Color.rgb(99, 47, 7));
        fontMicroOption = FontFactory.createStrokeFromAsset(activity.getFontManager(), fontMicroTexture, activity.getAssets(), "font.ttf", 20, true, Color.rgb(230, 229, 209), getStroke(), Color.rgb(99, 47, 7));
        fontMicroOption.load();
        fontRegularOption.load();

        try {
            optionsTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            optionsTextureAtlas.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }
    }

    public void loadOptionGraphics() {
        initOptionGraphics();
    }

    public void unLoadOptionGraphics() {
        unloadBuildableGraphicsTexture(optionsTextureAtlas);
        unloadFontTexture(fontMicroTexture, fontMicroOption);
        unloadFontTexture(fontRegularTexture, fontRegularOption);
    }

    public void initGiftCodeGraphics(int type) {
        // The type argument picks the bomb and coin images; every other region in the gift popup
        // is the same for all types.
        giftCodeTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, getPixelFormatPNG(), getTextureOptions());
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/gift/");
        // Worked cases: type 500 pairs 15_bomb.png with 500_coins.png, and type 15000 pairs the
        // same 15_bomb.png with 15000_coins.png; 10000 gives 10_bomb.png and 10000_coins.png.
        if (type == 500) {
            bomb_count_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(giftCodeTextureAtlas, activity, "15_bomb.png");
            coins_count_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(giftCodeTextureAtlas, activity, "500_coins.png");
        } else if (type == 5000) {
            bomb_count_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(giftCodeTextureAtlas, activity, "5_bomb.png");
            coins_count_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(giftCodeTextureAtlas, activity, "5000_coins.png");
        } else if (type == 10000) {
            bomb_count_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(giftCodeTextureAtlas, activity, "10_bomb.png");
            coins_count_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(giftCodeTextureAtlas, activity, "10000_coins.png");
        } else if (type == 15000) {
            bomb_count_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(giftCodeTextureAtlas, activity, "15_bomb.png");
            coins_count_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(giftCodeTextureAtlas, activity, "15000_coins.png");
        } else {
            // Any type not matched above, 0 included, gets the same pair as 5000: 5_bomb.png and
            // 5000_coins.png.
            bomb_count_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(giftCodeTextureAtlas, activity, "5_bomb.png");
            coins_count_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(giftCodeTextureAtlas, activity, "5000_coins.png");
        }
        gift_code_effects_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(giftCodeTextureAtlas, activity, "menu_big_effects.png", 1, 1);
        glow_player = BitmapTextureAtlasTextureRegionFactory.createFromAsset(giftCodeTextureAtlas, activity, "glow.png");

        coins_txt_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(giftCodeTextureAtlas, activity, "coin_text.png");
        bomb_txt_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(giftCodeTextureAtlas, activity, "bomb_text.png");
        congratulation_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(giftCodeTextureAtlas, activity, "congra_text.png");
        plus_icon_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(giftCodeTextureAtlas, activity, "plus_icon.png");

        bino_excited_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(giftCodeTextureAtlas, activity, "bino_thumbsup.png");
        try {
            giftCodeTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            giftCodeTextureAtlas.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }
    }

    public void loadGiftCodeGraphics(int type) {
        initGiftCodeGraphics(type);
    }

    public void unLoadGiftCodeGraphics() {
        unloadBuildableGraphicsTexture(giftCodeTextureAtlas);
    }

    public void initLoadingScreen() {
        // Lazy: the first call creates fontLoad and the loading atlas, later calls only upload
        // them again after an unload. A packing failure only prints the trace and leaves
        // loadingScreenAtlas non-null, so later calls go straight to load; any other exception
        // ends the process.
        try {
            FontFactory.setAssetBasePath("font/");
            if (fontLoad == null) {
                final BitmapTextureAtlas atlas = new BitmapTextureAtlas(activity.getTextureManager(), 512, 256, getPixelFormatPNG(), getTextureOptions());
                fontLoad = FontFactory.createStrokeFromAsset(activity.getFontManager(), atlas, activity.getAssets(), "font.ttf", 70, true, Color.rgb(230, 229, 209), getStroke(), Color.rgb(99, 47, 7));
            }
            fontLoad.load();
            if (loadingScreenAtlas == null) {

                BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
                // 4610 by 256 atlas in the JPG format, packed with no gaps for the single
                // background image.
                loadingScreenAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 4610, 256, getPixelFormatJPG(), getTextureOptions());
                load_screen_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(loadingScreenAtlas, activity, "loading_background.jpg");
                try {
                    loadingScreenAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 0));
                    loadingScreenAtlas.load();
                } catch (final TextureAtlasBuilderException e) {
                    e.printStackTrace();
                }
            } else {
                // Reuses the atlas and region made on the first call, so load_screen_region stays
                // the same object across load and unload cycles.
                loadingScreenAtlas.load();
            }

        } catch (Exception e) {
            System.exit(0);
        }
    }

    public void loadLoadingScreen() {
        initLoadingScreen();
    }

    public void unLoadLoadingScreen() {
        unloadBuildableGraphicsTexture(loadingScreenAtlas);
    }

    public void initPopupSaleGraphics() {
        // Uses TextureOptions.DEFAULT instead of getTextureOptions, so filtering here does not
        // follow ramTotal; the fonts below also pass a stroke width of 0 instead of getStroke.
        saleTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, getPixelFormatPNG(), TextureOptions.DEFAULT);

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/sale/");

        shop_now_button_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(saleTextureAtlas, activity, "shop_now_button.png");

        bino_gold_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(saleTextureAtlas, activity, "item_sale.png");
        tag_time_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(saleTextureAtlas, activity, "tag_time.png");
        sale_content_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(saleTextureAtlas, activity, "sale_content.png");
        glow_sale_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(saleTextureAtlas, activity, "glow.png");
        light_sale_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(saleTextureAtlas, activity, "light.png");
        sale_effect_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(saleTextureAtlas, activity, "menu_big_effects.png", 1, 1);

        FontFactory.setAssetBasePath("font/");
        fontSmallTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 256, getPixelFormatPNG(), getTextureOptions());
        fontRegularTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 256, getPixelFormatPNG(), getTextureOptions());
        fontRegularSaleMain = FontFactory.createStrokeFromAsset(activity.getFontManager(), fontRegularTexture, activity.getAssets(), "font.ttf", 33, true, Color.rgb(230, 229, 209), 0, Color.rgb(99, 47, 7));
        fontSmallSaleMain = FontFactory.createStrokeFromAsset(activity.getFontManager(), fontSmallTexture, activity.getAssets(), "font.ttf", 20, true, Color.WHITE, 0, Color.BLACK);
        fontRegularSaleMain.load();
        fontSmallSaleMain.load();
        try {
            saleTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
            saleTextureAtlas.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
            // Unlike most screens, a packing failure here logs and then ends the process.
            System.exit(0);
        }
    }

    public void loadPopupSaleGraphics() {
        initPopupSaleGraphics();
    }

    public void unLoadPopupSaleGraphics() {
        unloadBuildableGraphicsTexture(saleTextureAtlas);
        unloadFontTexture(fontSmallTexture, fontSmallSaleMain);
        unloadFontTexture(fontRegularTexture, fontRegularSaleMain);
        unloadFontTexture(fontBigTexture, fontBigSaleMain);
    }

    public void loadScoreBoardScreen(boolean win) {
        // Builds a fresh 1024 square atlas on every call. The restart and select-level buttons are
        // loaded for both outcomes; the win flag picks the remaining regions, and fields that
        // belong to the other outcome keep their previous values.
        gameScoreBoardAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, getPixelFormatPNG(), TextureOptions.DEFAULT);
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
        restart_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameScoreBoardAtlas, activity, "restart_button.png", 2, 1);
        select_level_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameScoreBoardAtlas, activity, "select_level_button.png", 2, 1);
        if (win) {
            crown_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameScoreBoardAtlas, activity, "win_crown.png");
            score_board_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameScoreBoardAtlas, activity, "score_board_win.png");
            levelWinTag = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameScoreBoardAtlas, activity, "levelWinTag.png");
            x2_coin_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameScoreBoardAtlas, activity, "x2coin_button.png", 2, 1);

            complete_stars_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameScoreBoardAtlas, activity, "star.png", 2, 1);
            store_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameScoreBoardAtlas, activity, "store_button.png", 2, 1);
        } else {
            crown_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameScoreBoardAtlas, activity, "lose_crown.png");
            respawn_bg_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameScoreBoardAtlas, activity, "respawn_bg.png");
            reviveTag = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameScoreBoardAtlas, activity, "reviveTag.png");
            score_board_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameScoreBoardAtlas, activity, "score_board_lose.png");
            levelFailedTag = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameScoreBoardAtlas, activity, "levelFailedTag.png");
            skip_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameScoreBoardAtlas, activity, "skip_button.png", 2, 1);
            revive_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameScoreBoardAtlas, activity, "revive_button.png", 2, 1);
        }

        try {
            // Packed with no gaps; a failure logs and ends the process.
            gameScoreBoardAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
            gameScoreBoardAtlas.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
            System.exit(0);
        }
    }

    public void unLoadScoreBoardScreen() {
        unloadBuildableGraphicsTexture(gameScoreBoardAtlas);
    }

    public void loadSounds() {
        // Creates every non-boss sound and all eight music tracks in one pass. An IOException from
        // any file prints the trace and ends the process, so the game never runs with part of the
        // set missing; both factory base paths point at mfx/ first.
        SoundFactory.setAssetBasePath("mfx/");
        try {
            MusicFactory.setAssetBasePath("mfx/");
            menu_music = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "menu_music.mp3");
            menu_music.setLooping(true);

            // load Sound
            bubble_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "click.mp3");
            coin_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "coin.mp3");
            jump_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "jump.mp3");
            jump_water_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "jump_water.mp3");
            mushroom_appear_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "mushroom_appear.mp3");
            mushroom_catch_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "mushroom_catch.mp3");
            player_decrease_size = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "player_decrease.mp3");
            trampoline_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "trampoline.mp3");
            trampoline_jump_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "trampoline_jump.mp3");

            gameover_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "gameover.mp3");
            hitblock_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "hit_block.mp3");
            block_destroyed_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "block_destroyed.mp3");
            pipe_enter_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "pipe_enter.mp3");
            shot_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "shot.mp3");
            killed_by_bullet_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "killed_by_bullet.mp3");
            levelcomplete_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "levelclear.mp3");
            flag_down_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "flag_down.mp3");
            bonus_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "diamond.mp3");
            iceblock3_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "ice_block3.mp3");
            sliding_bounce_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "sliding_bounce.mp3");
            falling_block_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "falling_block.mp3");
            balloon_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "baloon.mp3");
            bird_stone_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "bird_stone.mp3");
            expolosion_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "explosion.mp3");
            ghost_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "ghost.mp3");
            flying_fish_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "flying_fish.mp3");
            highScore_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "high_score.mp3");
            runningtime_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "running_time.mp3");
            snowman_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "snowman.mp3");
            hit_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "boss2_ground.mp3");

            world1_music = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "world1_music.mp3");
            world1_music.setLooping(true);
            castle_music = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "castle_music.mp3");
            castle_music.setLooping(true);
            boss_music = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "boss_music.mp3");
            boss_music.setLooping(true);

            clouds_music = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "clouds_bonus.mp3");
            clouds_music.setLooping(true);
            water_music = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "water_bonus.mp3");
            water_music.setLooping(true);
            underground_music = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "underground_bonus.mp3");
            underground_music.setLooping(true);
            star_music = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "star_bonus.mp3");

        } catch (final IOException e) {
            e.printStackTrace();
            System.exit(0);
        }

    }

    /**
     * Creates the sound only while the field is null, so repeat calls do nothing; an IOException
     * is printed and leaves the field null, so the next call tries again.
     */
    public void loadBoss12Sounds() {
        SoundFactory.setAssetBasePath("mfx/");
        try {
            if (boss1_walk_music == null) {
                boss1_walk_music = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "boss1_walk.mp3");
            }
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }

    public void loadBoss34Sounds() {
        SoundFactory.setAssetBasePath("mfx/");
        try {
            // Only boss2_walk_music is tested, so the four sounds are created together; if a later
            // one throws after the first was set, the next call skips the whole block and leaves
            // the later fields null.
            if (boss2_walk_music == null) {
                boss2_walk_music = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "boss2_walk.mp3");
                boss2_plant_music = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "boss2_ground.mp3");
                boss2_jump_music = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "boss2_jump.mp3");
                boss2_start_attack_music = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "boss2_start_fight.mp3");
            }
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }public void loadBoss5Sounds() {
        // Same lazy pattern for the single boss5 sound: created once, skipped while non-null,
        // retried after a failure.
        SoundFactory.setAssetBasePath("mfx/");
        try {
            if (boss5_sound_music == null) {
                boss5_sound_music = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "boss5_sound.mp3");
            }
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Loads boss6_attack.mp3 once into boss6_sound_music, with the same null guard and retry on
     * failure.
     */
    public void loadBoss6Sounds() {
        SoundFactory.setAssetBasePath("mfx/");
        try {
            if (boss6_sound_music == null) {
                boss6_sound_music = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "boss6_attack.mp3");
            }
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Guarded by boss7_catch_music alone, so the catch and shot sounds are created as a pair on
     * the first successful call.
     */
    public void loadBoss78Sounds() {
        SoundFactory.setAssetBasePath("mfx/");
        try {
            if (boss7_catch_music == null) {
                boss7_catch_music = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "boss7_catch.mp3");
                boss7_shot_music = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "boss7_shot.mp3");
            }
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the teardown to the UI thread and returns at once, so the world must not be used after
     * this call even though the runnable has not run yet.
     */
    public void unloadPhysics(final PhysicsWorld physicsWorld) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Iterator<Body> iterator = physicsWorld.getBodies();
                while (iterator.hasNext()) {
                    final Body body = iterator.next();
                    // Each body is destroyed in its own try, so one failure does not stop the loop
                    // and the error is dropped.
                    try {
                        physicsWorld.destroyBody(body);
                    } catch (Exception e) {
                    }

                }
                // After the bodies are gone, forces and physics connectors are cleared and the
                // world is reset and disposed, then a collection is requested.
                physicsWorld.clearForces();
                physicsWorld.clearPhysicsConnectors();
                physicsWorld.reset();
                physicsWorld.dispose();
                System.gc();
            }
        });
    }

    /**
     * Runs on the UI thread and returns before the teardown happens. A null scene makes the first
     * block throw into the empty catch, and the second block then throws too and ends the process.
     */
    public void unloadScene(final Scene scene) {
        activity.runOnUiThread(() -> {
            try {
                if (scene.getChildCount() > 0) {
                    // detachSelf below removes the child from the scene, so the children are
                    // taken from the last one down and none is skipped.
                    for (int i = scene.getChildCount() - 1; i >= 0; i--) {
                        try {
                            // Children of each child are detached first, then the child itself is
                            // detached from the scene and disposed; any failure during this ends
                            // the process.
                            IEntity entity = scene.getChildByIndex(i);
                            entity.detachChildren();
                            entity.detachSelf();
                            entity.dispose();
                        } catch (IndexOutOfBoundsException e){
                            System.exit(0);
                        } catch (Exception e) {
                            System.exit(0);
                        }
                    }
                }
            }catch (Exception e) {

            }
            try {
                // Then the scene's own teardown, and a gc request.
                scene.clearTouchAreas();
                // Clears the child scene, modifiers and update handlers before detaching, so
                // nothing attached to the scene keeps running once it is gone; back and dispose
                // come last.
                scene.clearChildScene();
                scene.clearEntityModifiers();
                scene.clearUpdateHandlers();
                scene.detachChildren();
                scene.detachSelf();

                scene.back();
                scene.dispose();
                System.gc();
            }catch (IndexOutOfBoundsException e){
                System.exit(0);
            } catch (Exception e) {
                System.exit(0);
            }
        });
    }

    /**
     * Unloads the texture of every tile set in the map; layers and the map object are left as they
     * are, and a null map throws.
     */
    public void unloadTMXMap(TMXTiledMap map) {
        for (TMXTileSet tileSet : map.getTMXTileSets()) {
            tileSet.getTexture().unload();
        }
    }

    /**
     * Stores the four engine objects on the singleton; it must run before any loader, since they
     * all reach Android and engine managers through these fields.
     */
    public static void prepareManager(final Engine engine, final GameActivity activity,
                                      final BoundCamera camera, final VertexBufferObjectManager vbom) {
        getInstance().engine = engine;
        getInstance().activity = activity;
        getInstance().camera = camera;
        getInstance().vbom = vbom;
    }

    // ---------------------------------------------
    // GETTERS AND SETTERS
    // ---------------------------------------------
    private float getStroke() {
        // Font outline width: "b1024" gives 2, "a1024" gives 1.2, and any other value also 1.2.
        // With the default ramTotal every font that uses this gets a stroke of 2.
        if (getInstance().ramTotal.equals("b1024")) {
            return 2f;
        }
        if (getInstance().ramTotal.equals("a1024")) {
            return 1.2f;
        }
        return 1.2f;
    }

    private BitmapTextureFormat getPixelFormatPNG() {
        // "b1024" and unknown values give RGBA_4444 at 2 bytes per pixel, "a1024" gives RGBA_8888
        // at 4, so a 1024 square atlas needs 2 MiB or 4 MiB.
        if (getInstance().ramTotal.equals("b1024")) {
            return BitmapTextureFormat.RGBA_4444;
        }
        if (getInstance().ramTotal.equals("a1024")) {
            return BitmapTextureFormat.RGBA_8888;
        }
        return BitmapTextureFormat.RGBA_4444;
    }

    private BitmapTextureFormat getPixelFormatJPG() {
        // Same profile test for atlases holding JPG images: RGB_565 at 2 bytes per pixel by
        // default and RGBA_8888 for "a1024".
        if (getInstance().ramTotal.equals("b1024")) {
            return BitmapTextureFormat.RGB_565;
        }
        if (getInstance().ramTotal.equals("a1024")) {
            return BitmapTextureFormat.RGBA_8888;
        }
        return BitmapTextureFormat.RGB_565;
    }

    private TextureOptions getTextureOptions() {
        // NEAREST for "b1024" and unknown values, BILINEAR for "a1024"; atlases built with
        // TextureOptions.DEFAULT or REPEATING_BILINEAR ignore this choice.
        if (getInstance().ramTotal.equals("b1024")) {
            return TextureOptions.NEAREST;
        }
        if (getInstance().ramTotal.equals("a1024")) {
            return TextureOptions.BILINEAR;
        }
        return TextureOptions.NEAREST;
    }

    private void unloadFontTexture(ITexture texture, Font font) {
        // The font is unloaded only when its texture field is non-null; a null texture skips both.
        if (texture != null) {
            texture.unload();
            if (font != null) {
                font.unload();
            }
        }
    }

    private void unloadBitmapGraphicsTexture(BitmapTextureAtlas texture) {
        // Does nothing for an atlas that was never created.
        if (texture != null) {
            texture.unload();
        }
    }

    private void unloadBuildableGraphicsTexture(BuildableBitmapTextureAtlas texture) {
        // Does nothing for a null atlas, so an unLoad method can run before its screen has ever
        // been loaded.
        if (texture != null) {
            texture.unload();
        }
    }

    public void setGameScene(GameScene scene) {
        // Writes through getInstance, which is this same object, so the effect is the same as
        // assigning gameScene directly.
        getInstance().gameScene = scene;
    }

    public static ResourcesManager getInstance() {
        // The instance is created during class initialisation, so this never returns null, but its
        // engine fields stay null until prepareManager runs.
        return INSTANCE;
    }
}
