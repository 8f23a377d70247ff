/*
 * Builds the main menu from a background, a MenuScene of scaled sprite buttons with pulsing,
 * spinning and blinking decorations, and a coin counter. It then sets audio volumes, bumps
 * counters kept in preferences and opens at most one opening popup. Button taps arrive in
 * onMenuItemClicked, which either opens a child window over the menu or shows an interstitial ad
 * and continues the same way from both its closed and failed callbacks. Coins are stored in
 * preferences under coinsCollectedGP. The reward, fan-page and store paths change that total and
 * then call updateCoins to refresh the label.
 */
package com.priveno.scene;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.KeyEvent;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;
import com.priveno.base.BaseScene;
import com.priveno.extras.LikeFacebookPageScreen;
import com.priveno.extras.PopupGiftCodeWindow;
import com.priveno.extras.PopupSaleWindow;
import com.priveno.extras.RateWindow;
import com.priveno.extras.SettingAdjustScreen;
import com.priveno.extras.SuggestRewardScreen;
import com.priveno.jikor.R;
import com.priveno.manager.RemoteConfigManager;
import com.priveno.manager.ResourcesManager;
import com.priveno.manager.SceneManager;
import com.priveno.manager.SharedPrefsManager;
import com.priveno.specials.GameActivity;

import java.util.Locale;
import java.util.Random;

import org.andengine.audio.music.Music;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ScaleMenuItemDecorator;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.FontUtils;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.modifier.IModifier;

import util.HelpersUtil;
import util.PlayGamesPrefUtil;
import util.SoundPrefUtil;

/**
 * One instance serves as the menu click listener, the store close listener, and the reward and
 * resume listener, so the activity and the store call back into this scene directly.
 */
public class MainMenuScene extends BaseScene implements MenuScene.IOnMenuItemClickListener, StoreScene.IStoreSceneListener, GameActivity.OnGameRewardListener, GameActivity.OnGameResume
{
    //---------------------------------------------
    // VARIABLES
    //---------------------------------------------

    private final int MENU_PLAY = 0;
    /**
     * These are the button IDs given to each SpriteMenuItem and matched in onMenuItemClicked.
     * MENU_STORE and MENU_BINO_SALE share one case, and MENU_FP_FB falls through into the
     * MENU_MORE_GAMES return.
     */
    private final int MENU_OPTIONS = 1;
    private final int MENU_EXIT = 2;
    private final int MENU_SETTING = 3;
    private final int MENU_RATE = 4;
    private final int MENU_SHARE = 5;
    private final int MENU_OTHER = 6;
    private final static int MENU_VIDEO_REWARD = 7;
    private static final int MENU_STORE = 8;
    private static final int MENU_MORE_GAMES = 9;
    private static final int MENU_PROFILE = 10;
    private static final int MENU_FP_FB = 11;
    private static final int MENU_BINO_SALE = 12;
    private static final int MENU_REMOVE_ADS = 13;

    //---------------------------------------------
    // FIELDS
    //---------------------------------------------
    public MenuScene menuChildScene;
    /**
     * The menu track is taken from ResourcesManager in createScene and handed to the
     * CountDownScene, so both hold the same Music object.
     */
    public Music music;

    /**
     * The coin label is created in createMenuChildScene as a child of the store button.
     * updateCoins dereferences it, so updateCoins cannot run before that.
     */
    private Text mCoinText;
    private Sprite soundDisabled;
    private SoundPrefUtil soundPrefUtil;
    private boolean isSoundEnabled = true;
    private SharedPreferences facebookPrefs;
    private Entity mAdContainer;
    /**
     * Set when the store opens and cleared by onStoreSceneClosed. The interstitial callbacks test
     * it for null, so a callback that arrives after the store has closed does nothing.
     */
    private StoreScene storeScene;
    private ITextureRegion[] textureRegions;
    public Text star;
    boolean doubleBackToExitPressedOnce = false;
    SequenceEntityModifier modifier = null;
    //---------------------------------------------
    // METHODS
    //---------------------------------------------

    @Override
    public void createScene()
    {
        resourcesManager.activity.setAdVisible(false);
        // Binds each touch to the area it went down on, so move and up events still reach that
        // button if the finger drifts off it.
        setTouchAreaBindingOnActionDownEnabled(true);
        createBackground();
        showAds();
        // This must come before updateCoins further down, which writes into the mCoinText created
        // here.
        createMenuChildScene();
        // Stops the shared camera from following any entity, so the menu view stays fixed.
        camera.setChaseEntity(null);

        soundPrefUtil = SoundPrefUtil.getInstance(resourcesManager.activity);
        SharedPreferences.Editor editor = soundPrefUtil.edit();
        // The incremented count is queued on the same editor as the volume defaults and applied
        // together with them.
        int firstStart = soundPrefUtil.getInt("firstStart", 0) + 1;
        editor.putInt("firstStart", firstStart);
        if(ResourcesManager.getInstance().engine != null && ResourcesManager.getInstance().engine.getMusicManager() != null
                && ResourcesManager.getInstance().engine.getSoundManager() != null
                && soundPrefUtil != null)
        {
            // -100 marks a missing key. The first run stores 0.2 for music and 1.0 for effects,
            // and later runs keep the saved values. The master volumes are then read back from the
            // preferences.
            if(soundPrefUtil.getFloat("sound_music", -100) < 0)
            {
                editor.putFloat("sound_music", 0.2f);
            }
            if(soundPrefUtil.getFloat("sound_effects", -100) < 0)
            {
                editor.putFloat("sound_effects", 1f);
            }
            editor.apply();
            ResourcesManager.getInstance().engine.getMusicManager().setMasterVolume(
                    soundPrefUtil.getFloat("sound_music", 1.0f));
            ResourcesManager.getInstance().engine.getSoundManager().setMasterVolume(
                    soundPrefUtil.getFloat("sound_effects", 1.0f));
        }
        else
        {
            // Without the managers or preferences, the volumes fall back to the same 0.2 and 1.0
            // defaults and nothing is saved.
            if(ResourcesManager.getInstance().engine != null && ResourcesManager.getInstance().engine.getMusicManager() != null
                    && ResourcesManager.getInstance().engine.getSoundManager() != null)
            {
                ResourcesManager.getInstance().engine.getMusicManager().setMasterVolume(0.2f);
                ResourcesManager.getInstance().engine.getSoundManager().setMasterVolume(1f);
            }
        }
        music = ResourcesManager.getInstance().menu_music;
        // The track is started only when it is not already playing, so returning to the menu keeps
        // it going instead of restarting it.
        if (music != null && !music.isPlaying())
        {
            music.play();
        }
        facebookPrefs = activity.getSharedPreferences("facebook", Context.MODE_PRIVATE);
        ResourcesManager.getInstance().loadFontGame();
        // Created after music is assigned, because the CountDownScene receives that track.
        ResourcesManager.getInstance().countDownScene = new CountDownScene(resourcesManager, vbom, this, music);

        { // COUNT HOW MANY TIMES THE USER OPENED THE GAME
            PlayGamesPrefUtil prefsNumOpenGame = PlayGamesPrefUtil.getInstance(ResourcesManager.getInstance().activity);
            // This opening counter is separate from firstStart and lives in the play-games
            // preferences. It reads 0 when never set, so the first opening stores 1.
            int times = prefsNumOpenGame.getInt("timesPlayedGP", 0);
            times++;
            prefsNumOpenGame.edit().putInt("timesPlayedGP", times).apply();
        }
        updateCoins();
        // Registers this scene as ResourcesManager's mainMenuScene.
        ResourcesManager.getInstance().mainMenuScene = this;

        // A new day shows the suggested-reward screen and sets isNewDay. Otherwise the sale popup
        // may show, so createScene never opens both.
        if(HelpersUtil.isNewDay(activity))
        {
            resourcesManager.loadSuggestGraphics();
            SharedPrefsManager.getInstance().putBoolean("isNewDay", true);
            MainMenuScene.this.setChildScene(new SuggestRewardScreen(vbom, this, menuChildScene));
        }
        else
        {
            showPopupSale();
        }

    }

    @Override
    public SceneManager.SceneType getSceneType()
    {
        return SceneManager.SceneType.SCENE_MENU;
    }

    @Override
    public void disposeScene()
    {
    }

    @Override
    public void onBackKeyPressed()
    {
    }


    /**
     * Plays the tap sound, then dispatches on the item ID. Returning true marks the tap as
     * handled, and unknown IDs return false. Ad-gated actions give both interstitial callbacks the
     * same continuation, so navigation happens whether or not the ad shows.
     */
    @Override
    public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY)
    {
        if(resourcesManager.bubble_sound != null)
        {
            resourcesManager.bubble_sound.play();
        }
        switch(pMenuItem.getID())
        {
            // MENU_OPTIONS does nothing here but still reaches the final return true.
            case MENU_OPTIONS:
                break;
            case MENU_SETTING:
                //load Option Graphic
                ResourcesManager.getInstance().loadOptionGraphics();
                setChildScene(new SettingAdjustScreen(vbom, this, menuChildScene));
                return true;
            case MENU_RATE:
                //load Option Graphic
                ResourcesManager.getInstance().loadOptionGraphics();
                resourcesManager.activity.showInterstitial(new GameActivity.OnInterstitialListener()
                {
                    @Override
                    public void onGameInterstitialClosed()
                    {
                        // Listen to close event in Interstitial Ad to open RateWindow
                        MainMenuScene.this.setChildScene(new RateWindow(vbom, MainMenuScene.this, menuChildScene));
                    }

                    @Override
                    public void onGameInterstitialShowFailed()
                    {
                        // If any errors occurs while show Interstitial Ad,just ignore and open RateWindow
                        MainMenuScene.this.setChildScene(new RateWindow(vbom, MainMenuScene.this, menuChildScene));
                    }
                });
                return true;
            case MENU_OTHER:
                // Goes through startActivityWithAdClickCheck, so the view intent passes the
                // ad-click check before it is launched.
                startActivityWithAdClickCheck(activity,
                        new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ByQ+Develop")));
                return true;
            case MENU_PLAY:
                resourcesManager.activity.showInterstitial(new GameActivity.OnInterstitialListener()
                {
                    @Override
                    public void onGameInterstitialClosed()
                    {
                        SceneManager.getInstance().loadLevelSelectScene(engine);
                    }

                    @Override
                    public void onGameInterstitialShowFailed()
                    {
                        SceneManager.getInstance().loadLevelSelectScene(engine);
                    }
                });
                return true;
            case MENU_VIDEO_REWARD: // video rewarded with coins
            {
                showRewardVideo();
            }
            return true;
            case MENU_STORE:
            case MENU_BINO_SALE:
            {
                resourcesManager.loadStoreGraphics();
                // The store is built and its listener set before the ad, so each callback only has
                // to attach it. The flags make the store modal for updates and touches but not for
                // drawing, so the menu stays drawn underneath.
                storeScene = new StoreScene(camera, resourcesManager, vbom, this,
                        engine, false, 0, null, false, false);
                storeScene.setStoreSceneListener(this);
                
                resourcesManager.activity.showInterstitial(new GameActivity.OnInterstitialListener()
                {
                    @Override
                    public void onGameInterstitialClosed()
                    {
                        try
                        {
                            if(storeScene != null)
                                MainMenuScene.this.setChildScene(storeScene, false,true, true);
                        }
                        catch (NullPointerException e)
                        {
                        }
                    }

                    @Override
                    public void onGameInterstitialShowFailed()
                    {
                        try
                        {
                            if(storeScene != null)
                                MainMenuScene.this.setChildScene(storeScene, false,true, true);
                        }
                        catch (NullPointerException e)
                        {
                        }
                    }
                });
            }

            return true;
            case MENU_FP_FB:
            {
                // After opening the window, this case falls through into the next case's return
                // true.
                resourcesManager.loadOptionGraphics();
                this.setChildScene(new LikeFacebookPageScreen(vbom, this, menuChildScene));
            }
            case MENU_MORE_GAMES:
            case MENU_PROFILE:
            {
                return true;
            }
            case MENU_REMOVE_ADS:
            {
                resourcesManager.activity.launchPurchaseFlow("removeads");
                return true;
            }
            default:
                return false;
        }
        // Only the MENU_OPTIONS break reaches this line.
        return true;
    }


    private void showRewardVideo()
    {
        // This scene is passed as the reward listener, so the result comes back through
        // onRewardSuccess, onRewardFailed or onRewardShowFailed.
        resourcesManager.activity.showRewardAd(this);
    }

    /**
     * Shows the stored total in full up to 99999. Larger totals drop to whole thousands plus k, so
     * 123456 becomes 123k by integer division.
     */
    public void updateCoins()
    {
        int coins = PlayGamesPrefUtil.getInstance(resourcesManager.activity).getInt("coinsCollectedGP", 0);
        String coinString;
        if(coins > 99999)
            coinString = String.format(Locale.US, "%dk", coins / 1000);
        else
            coinString = String.valueOf(coins);

        mCoinText.setText(coinString);

        // Width is set to the measured text and x to 248 minus half of it. With the centre anchor
        // this keeps the right edge at x 248, so a 60-wide string is centred at 218.
        float width = FontUtils.measureText(resourcesManager.fontRegularMain, coinString);
        mCoinText.setWidth(width);
        mCoinText.setX(248-width/2f);
    }

    private void createBackground()
    {
        // Full-screen 1200 by 704 sprite centred at 600,352, with dithering switched on before
        // each draw. Any exception while building it ends the process.
        try
        {
            attachChild(new Sprite(600, 352, 1200, 704, resourcesManager.menu_background_region, vbom){
                @Override
                protected void preDraw(GLState pGLState, Camera pCamera)
                {
                    super.preDraw(pGLState, pCamera);
                    pGLState.enableDither();
                }
            });
        }
        catch(Exception e)
        {
            System.exit(0);
        }

    }

    /**
     * Builds the menu items, each scaled to 1.1 while selected, plus the decorations and the sale
     * and coin labels. It then attaches the menu as this scene's child with this scene as click
     * listener.
     */
    private void createMenuChildScene()
    {
        menuChildScene = new MenuScene(camera);
        final IMenuItem playMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_PLAY,
                resourcesManager.play_region, vbom), 1.1f, 1);
        final IMenuItem settingMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_SETTING,
                resourcesManager.setting_region, vbom), 1.1f, 1);
        final IMenuItem profileMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_PROFILE,
                resourcesManager.profile_button_region, vbom), 1.1f, 1);
        final IMenuItem videoRewardMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_VIDEO_REWARD,
                resourcesManager.video_reward_main, vbom), 1.1f, 1);
        final IMenuItem MenuStore = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_STORE,
                resourcesManager.static_plus_coins_button_region, vbom), 1.1f, 1);
        final IMenuItem MenuBinoSale = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_BINO_SALE,
                resourcesManager.bino_cart_main, vbom), 1.1f, 1);
        final IMenuItem rateMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_RATE,
                resourcesManager.rate_region, vbom), 1.1f, 1);
        final IMenuItem likePageMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_FP_FB,
                resourcesManager.button_fb_menu, vbom), 1.1f, 1);
        final IMenuItem removeAdsMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_REMOVE_ADS,
                resourcesManager.remove_ads, vbom), 1.1f, 1);

        // The 24-character placeholder fixes the Text's capacity, so later strings longer than
        // that cannot be shown. The label sits at the sale button's horizontal middle, 20 below
        // its local origin.
        Text textSale = new Text(MenuBinoSale.getWidth()/2f, -20,
                ResourcesManager.getInstance().fontTimeSaleMain,
                "xxxxxxxxxxxxxxxxxxxxxxxx",
                ResourcesManager.getInstance().vbom);
        // The activity supplies an update handler for this text. Registering it here ties its
        // ticks to this scene's updates.
        registerUpdateHandler(resourcesManager.activity.getRemainingTime(textSale));


        MenuBinoSale.attachChild(textSale);

        // Pulses the play button from 1.0 to 1.2 and back, 0.6 seconds each way, forever.
        playMenuItem.registerEntityModifier(new LoopEntityModifier(
                new SequenceEntityModifier(
                        new ScaleModifier(0.6f, 1.0f, 1.2f),
                        new ScaleModifier(0.6f, 1.2f, 1.0f, new IEntityModifier.IEntityModifierListener()
                        {
                            @Override
                            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
                            {
                            }

                            @Override
                            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
                            {
                            }
                        }))));

        // No wrapping and right alignment, matching the right-edge placement done in updateCoins.
        // The wrap width is unused with AutoWrap.NONE.
        TextOptions options = new TextOptions(AutoWrap.NONE, -1, HorizontalAlign.RIGHT);
        // The 21-character placeholder sets the label's capacity. updateCoins replaces it at once
        // and never needs more than 8 characters, since the largest int gives 2147483k.
        mCoinText = new Text(MenuStore.getWidth() / 2.0f + 50, MenuStore.getHeight() / 2.0f-10,
                resourcesManager.fontRegularMain, "XXXXXXXXXXXXXXXXXXXXX", options, resourcesManager.vbom);
        MenuStore.attachChild(mCoinText);
		AnimatedSprite efect_1 = new AnimatedSprite(1100, 470, 250, 250, resourcesManager.glow_effect_1, vbom);
		AnimatedSprite efect_2 = new AnimatedSprite(140, 450, 250, 250, resourcesManager.glow_effect_1, vbom);

        // Each glow turns by a random 1 to just under 3 degrees every 0.06 seconds, so the two
        // usually spin at different speeds.
        efect_1.registerEntityModifier(
            new LoopEntityModifier(
                new RotationByModifier(0.06f, new Random().nextInt(2) + 1 + new Random().nextFloat()))
            );
		efect_2.registerEntityModifier(
			new LoopEntityModifier(
				new RotationByModifier(0.06f, new Random().nextInt(2) + 1 + new Random().nextFloat()))
		);
        // The glows are attached as plain children between the items. Only entries added with
        // addMenuItem receive taps.
        menuChildScene.addMenuItem(playMenuItem);
		menuChildScene.attachChild(efect_1);
		menuChildScene.attachChild(efect_2);
        menuChildScene.addMenuItem(settingMenuItem);
        menuChildScene.addMenuItem(videoRewardMenuItem);
        menuChildScene.addMenuItem(MenuStore);
        menuChildScene.addMenuItem(MenuBinoSale);
        menuChildScene.addMenuItem(rateMenuItem);
        menuChildScene.addMenuItem(likePageMenuItem);
        menuChildScene.addMenuItem(removeAdsMenuItem);

        // The positions are set after buildAnimations, so the fixed layout below replaces the
        // arrangement the menu builds.
        menuChildScene.buildAnimations();
        menuChildScene.setBackgroundEnabled(false);
		// This glow sits on the sale button at 140,450, enlarged to 1.3.
		efect_2.setScale(1.3f);
        playMenuItem.setPosition(600, 200);
        MenuStore.setPosition(220, 640);
        MenuBinoSale.setPosition(140, 450);
        settingMenuItem.setPosition(1100, 640);
        videoRewardMenuItem.setPosition(1090, 480);
        rateMenuItem.setPosition(1100, 110);
        likePageMenuItem.setPosition(960, 110);
        removeAdsMenuItem.setPosition(140, 110);
        menuChildScene.setOnMenuItemClickListener(this);
        setChildScene(menuChildScene);

        addBlinkStar(new float[]{410, 314, 450, 530, 670, 750, 890, 640, 320, 790}, new float[]{530, 370, 430, 370, 460, 370, 470, 360, 460, 450},
                resourcesManager.menu_effects_region);
        // This second burst reads MenuBinoSale's position, so it must follow the setPosition
        // above. Its nine stars cluster around 140,450 and use the larger effect region.
        addBlinkStar(new float[]{MenuBinoSale.getX(), MenuBinoSale.getX(), MenuBinoSale.getX(), MenuBinoSale.getX() - 25,MenuBinoSale.getX() - 35, MenuBinoSale.getX() - 25, MenuBinoSale.getX() - 15, MenuBinoSale.getX() + 15, MenuBinoSale.getX() + 10},
                new float[]{MenuBinoSale.getY() + 30, MenuBinoSale.getY(), MenuBinoSale.getY() - 20, MenuBinoSale.getY(), MenuBinoSale.getY(), MenuBinoSale.getY() - 50, MenuBinoSale.getY() - 40, MenuBinoSale.getY() - 30, MenuBinoSale.getY() - 10},
                resourcesManager.menu_big_effects_region);
    }

    @Override
    public boolean detachSelf()
    {
        // Textures are unloaded after the superclass detach, and the superclass result is returned
        // unchanged.
        boolean detached = super.detachSelf();
        cleanBitmapTextures();
        return detached;
    }

    private void cleanBitmapTextures()
    {
        // Unloads each region's texture and clears its slot. A null array leaves nothing to do.
        if(textureRegions != null)
        {
            for(int i = 0; i < textureRegions.length; i++)
            {
                textureRegions[i].getTexture().unload();
                textureRegions[i] = null;
            }
        }
    }

    @Override
    public void onStoreSceneClosed()
    {
        // Puts the menu back, refreshes the label with any coins the store changed, and drops the
        // store so pending ad callbacks see null.
        setChildScene(menuChildScene);
        updateCoins();
        storeScene = null;
    }

    @Override
    public void onRewardSuccess()
    {
        // The bonus amount comes from remote config as a long and is narrowed to int.
        int bonusValue = (int) RemoteConfigManager.getLong("reward_bonus_coin");
        addCoin(bonusValue);
        resourcesManager.activity.showToastMessage(activity.getString(R.string.msg_got_rewarded_coins,
                bonusValue));
    }

    @Override
    public void onRewardFailed()
    {
    }

    @Override
    public void onRewardShowFailed()
    {
    }

    /**
     * Only the like-page return code counts. The flag is saved before the coins are added, so the
     * bonus is paid once per preferences store however often the activity resumes with that code.
     */
    @Override
    public void onGameResume(int requestCode)
    {
        // FP-FB
        if(requestCode == GameActivity.LIKE_PAGE_PAUSE_CODE)
        {
            PlayGamesPrefUtil instance = PlayGamesPrefUtil.getInstance(activity);
            boolean hasReceiveFPBonus = instance.getBoolean("has_receive_fanpage_reward", false);

            if(!hasReceiveFPBonus)
            {
                instance.edit().putBoolean("has_receive_fanpage_reward", true).apply();

                int bonusValue = (int) RemoteConfigManager.getLong("reward_like_fanpage_coin");
                addCoin(bonusValue);
                resourcesManager.activity.showToastMessage(activity.getString(R.string.msg_got_like_page_coins,
                        bonusValue));
            }
        }
    }

    /**
     * Reads the stored total, adds the bonus, writes it back, then refreshes the label. For
     * example, 250 stored plus 50 saves 300.
     */
    private void addCoin(int bonusValue)
    {
        PlayGamesPrefUtil instance = PlayGamesPrefUtil.getInstance(activity);

        int coinCollectedOld = instance.getInt("coinsCollectedGP", 0);

        instance.edit().putInt("coinsCollectedGP", coinCollectedOld + bonusValue).apply();

        updateCoins();
    }

    /**
     * x and y are parallel arrays, and x.length sets the star count, so y must be at least as
     * long. Each star starts at scale 0 and loops forever: it waits (1 or 2) times 1.0 to under
     * 2.0 seconds, so 1 to under 4 seconds, then grows to 0.35 in 0.6 seconds and shrinks back in
     * 0.6 seconds. A separate endless rotation of 1 to under 3 degrees per 0.06 seconds runs
     * alongside.
     */
    public void addBlinkStar(final float[] x, final float[] y,
                             ITiledTextureRegion region)
    {
        for(int i = 0; i < x.length; i++)
        {
            AnimatedSprite s = new AnimatedSprite(x[i], y[i], region, vbom);
            s.setScale(0);
            Random random = new Random();
            LoopEntityModifier e = new LoopEntityModifier(
                    new SequenceEntityModifier(new DelayModifier((random.nextInt(2) + 1) * (1.0f + random.nextFloat())),
                            new ScaleModifier(0.6f, 0, 0.35f), new ScaleModifier(0.6f, 0.35f, 0, new IEntityModifier.IEntityModifierListener()
                    {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
                        {
                        }

                        @Override
                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
                        {
                        }
                    })));
            s.registerEntityModifier(
							new LoopEntityModifier(
									new RotationByModifier(0.06f, random.nextInt(2) + 1 + random.nextFloat()))
					);
            s.registerEntityModifier(e);
            // Stars are attached to menuChildScene, so that menu must already be built before this
            // is called.
            menuChildScene.attachChild(s);
        }
    }

    public void showAds()
    {
    }

    /**
     * Shows the sale popup once. Clearing isNewOpen before the window opens stops later calls from
     * showing it again until the flag is set true once more. The banner is hidden first.
     */
    public void showPopupSale()
    {
        if(SharedPrefsManager.getInstance().getBoolean("isNewOpen"))
        {
            SharedPrefsManager.getInstance().putBoolean("isNewOpen", false);
            ResourcesManager.getInstance().loadPopupSaleGraphics();
            ResourcesManager.getInstance().activity.hideBanner();
            MainMenuScene.this.setChildScene(new PopupSaleWindow(ResourcesManager.getInstance().vbom, this, menuChildScene));
        }
    }

    /**
     * The gift graphics for the package are loaded before the window is created, and the option
     * graphics are unloaded afterwards.
     */
    public void showPopupGiftCode(int packageId, int coinAmount)
    {
        ResourcesManager.getInstance().loadGiftCodeGraphics(packageId);
        this.setChildScene(new PopupGiftCodeWindow(packageId, coinAmount, ResourcesManager.getInstance().vbom, this, menuChildScene));
        ResourcesManager.getInstance().unLoadOptionGraphics();
    }

    /**
     * Logs the call, ignores a null intent, and passes the intent to the imported ad-click check
     * before starting it from target.
     */
    public static void startActivityWithAdClickCheck(Activity target, Intent intent)
    {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if(intent == null)
        {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "org.andengine");
        target.startActivity(intent);
    }

    @Override
    public boolean onKeyPressed(int keyCode, KeyEvent event)
    {
        // Consumes no key events.
        return false;
    }
}
