/*
 * Shows an in-game store as an overlay scene with a coin balance, a horizontally draggable row of
 * item boxes and a back button. Each item is an index from 0 to 8 into parallel arrays of price,
 * SKU, title, icon tile and preference key; itemIndices only decides the order in which those
 * indices are laid out. Items with a null SKU are bought locally by deducting stored coins and
 * setting a flag in "in_app_billing_prefs". Items with a SKU hand off to the activity, either for
 * a reward ad or for a purchase flow. The constructor must fill the price arrays before
 * createScene builds the row, and closeScene undoes the ResourcesManager state that the
 * constructor set.
 */
package com.priveno.scene;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.priveno.jikor.R;
import com.priveno.manager.RemoteConfigManager;
import com.priveno.manager.ResourcesManager;
import com.priveno.specials.GameActivity;

import org.andengine.audio.music.Music;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;

import util.PlayGamesPrefUtil;

public class StoreScene extends Scene implements GameActivity.OnGameRewardListener {

    /**
     * Countdown text on the clock under the coin_default_4 box; it stays null when that item is
     * not placed.
     */
    private Text timeCountDown;
    /**
     * Coin cost per item index. It is read only for items whose SKU is null; SKU items carry 0.
     */
    private int coinsPrice[];
    /**
     * buyInTime is shared by every buy button and is cleared 0.3 s after the latest press on any
     * of them.
     */
    private boolean onlyFreeCoins, buyInTime = true;
    /**
     * Coin balance mirrored from the "coinsCollectedGP" preference; it is handed to the game scene
     * on close.
     */
    private int coins;
    Activity act = ResourcesManager.getInstance().activity;

    /**
     * Store SKU per item index; null marks an item that is paid for with coins instead.
     */
    private String[] SKUS;

    private String[] titles;
    /**
     * Labels drawn on each buy button: a coin amount for null-SKU items, a plain amount for the
     * others.
     */
    private String[] price;
    private String[] oldPrice;


    /**
     * Icon tile per item index within storeItemIcon; tiles 2, 4 and 9 are drawn at a smaller
     * scale.
     */
    private int[] tileIndexes = {0, 1, 2, 4, 9, 5, 6, 7, 8};
    /**
     * Boolean key set in "in_app_billing_prefs" after a coin purchase. Only the null-SKU indices 1
     * to 3 reach that write, so the null slots are never used as keys.
     */
    private String[] sharedPrefsSuccess = {null, "power", "bomb", "hidden_block", null, null, null, null, null};
    /**
     * Layout orders: row position i shows item itemIndices[i]. Both arrays hold all nine indices,
     * and ADD_COIN_INDICES moves the coin packs 5 to 8 ahead of the rest.
     */
    private static final int[] DEFAULT_INDICES = {0, 1, 2, 3, 4, 5, 6, 7, 8};
    private static final int[] ADD_COIN_INDICES = {5, 6, 7, 8, 0, 1, 2, 3, 4};
    private int[] itemIndices;

    private IStoreSceneListener storeSceneListener;

    /**
     * When true, closeScene moves the camera HUD back to y = 0.
     */
    boolean restoreHud;
    private BoundCamera camera;
    private ResourcesManager resourcesManager;
    private VertexBufferObjectManager vbom;
    private Scene parentScene;
    private Engine engine;

    //For scrolling
    private Entity entity;
    /**
     * X of the entity at the last press; drags are measured from it.
     */
    private float entityPos;
    /**
     * Scroll limits: entityInitX is the right-most X the row may reach and entityEndX the
     * left-most, which is derived from the last box placed.
     */
    private float entityInitX;
    private float entityEndX;
    private float newPos;
    private float pressX = 0;

    /**
     * Selects the backdrop offset in createScene.
     */
    private int world;

    private Music music;

    private Text coinsTxt;

    private final PlayGamesPrefUtil playGamesPrefUtil;


    /**
     * The order matters here: the balance and the price arrays must be ready before createScene,
     * because it reads SKUS, price and coins.
     */
    public StoreScene(final BoundCamera cam, final ResourcesManager resourcesMgr,
                      final VertexBufferObjectManager vboManager, final Scene game, final Engine engine,
                      boolean hasHUD, int world, Music music, boolean onlyFreeCoins, boolean enableAll) {

        restoreHud = hasHUD;
        camera = cam;
        resourcesManager = resourcesMgr;
        vbom = vboManager;
        parentScene = game;
        this.engine = engine;
        this.world = world;
        this.music = music;

        resourcesManager.storeOpened = true;

        itemIndices = enableAll
                ? DEFAULT_INDICES
                : ADD_COIN_INDICES;
        playGamesPrefUtil = PlayGamesPrefUtil.getInstance(ResourcesManager.getInstance().activity);
        coins = playGamesPrefUtil.getInt("coinsCollectedGP", 0);
        this.onlyFreeCoins = onlyFreeCoins;
        initPriceTag();
        createScene();
        resourcesManager.storeScene = this;
        // Binds the later move and up events of a touch to the area that got its action-down.
        setTouchAreaBindingOnActionDownEnabled(true);
    }

    /**
     * Only coinsPrice, SKUS and price are set here; titles needs the activity's strings and is
     * filled in createScene.
     */
    private void initPriceTag() {
        coinsPrice = new int[]{0, 200, 300, 300, 0, 0, 0, 0, 0};
        SKUS = new String[]{
                "rewarded",
                null,
                null,
                null,
                "removeads",
                "coin_default_4",
                "coin_default_1",
                "coin_default_2",
                "coin_default_3"
        };

        price = new String[]{
                "",
                "200",
                "300",
                "300",
                "1.99",
                "9.99",
                "0.99",
                "2.99",
                "10.99"
        };

    }

    @Override
    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        try {
            if (pSceneTouchEvent.isActionDown()) {
                // pressX doubles as the dragging flag, so a press at exactly X = 0
                // never starts a drag.
                pressX = pSceneTouchEvent.getX();
                entityPos = entity.getX();
            } else if (pSceneTouchEvent.isActionUp()) {
                pressX = 0;
            } else if (pSceneTouchEvent.isActionMove() && pressX > 0) {
                // newPos is the press-time X plus the drag distance. Example: with entityPos 0, a
                // press at 500 and the finger at 300, newPos is -200. That is a leftward drag, so
                // it is clamped at entityEndX; a rightward drag is clamped at entityInitX.
                newPos = entityPos - (pressX - pSceneTouchEvent.getX());
                if (newPos >= entityPos) {
                    if (newPos <= entityInitX) {
                        entity.setX(newPos);
                    } else {
                        entity.setX(entityInitX);
                    }
                } else {
                    if (newPos >= entityEndX) {
                        entity.setX(newPos);
                    } else {
                        entity.setX(entityEndX);
                    }
                }

            }
            return super.onSceneTouchEvent(pSceneTouchEvent);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Builds the backdrop, the scrolling entity, the coin bar, one box per shown item and the back
     * button. Box positions depend on x, which counts only the boxes actually placed, so skipped
     * items leave no gaps.
     */
    public void createScene() {
        if (titles == null)
            titles = new String[]{
                    act.getString(R.string.reward_coins, 50),
                    act.getString(R.string.store_strawberry),
                    act.getString(R.string.store_lollipop),
                    act.getString(R.string.store_show_hidden),
                    act.getString(R.string.store_remove_ads),
                    act.getString(R.string.coin_default_4),
                    act.getString(R.string.coin_default_1),
                    act.getString(R.string.coin_default_2),
                    act.getString(R.string.coin_default_3)
            };

        final SharedPreferences settings = resourcesManager.activity.getSharedPreferences("in_app_billing_prefs",
                Context.MODE_PRIVATE);

        // The entity starts at the scene's X from before setPosition below, and entityInitX keeps
        // that start as the right scroll limit.
        entity = new Entity(this.getX(), this.getY());

        entityInitX = entity.getX();

        // Places the scene so that a layout 1200 wide and 704 tall, centred at (600, 352), sits on
        // the camera centre.
        this.setPosition((camera.getCenterX() - 600),
                camera.getCenterY() - 352);

        this.setBackgroundEnabled(false);
        Sprite blackScreen = new Sprite(9600 / 2f, 352, 9600, 704,
                resourcesManager.load_screen_region, vbom) {
            @Override
            protected void preDraw(GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }

        };

        this.attachChild(blackScreen);
        this.attachChild(entity);

        Sprite coinBar = new Sprite(170, 650, resourcesManager.coin_bar, vbom);
        // The long placeholder sets how many characters the Text can hold later; the real balance
        // replaces it on the next line.
        coinsTxt = new Text((coinBar.getWidth() / 2f) + 50, (coinBar.getHeight() / 2f) - 10, resourcesManager.fontRegularStore, " XXXXXXXXXXXXXXXXX", resourcesManager.vbom);
        coinsTxt.setText(String.valueOf(coins));
        coinBar.attachChild(coinsTxt);

        this.attachChild(coinBar);

        // Each world shifts the 9600-wide backdrop by 1200, from 4800 (world 0) down to -3600
        // (anything above 6).
        if (world == 0) {
            blackScreen.setX(4800);
        } else if (world == 1) {
            blackScreen.setX(3600);
        } else if (world == 2) {
            blackScreen.setX(2400);
        } else if (world == 3) {
            blackScreen.setX(120 * 10);
        } else if (world == 4) {
            blackScreen.setX(120 * 0);
        } else if (world == 5) {
            blackScreen.setX(-120 * 10);
        } else if (world == 6) {
            blackScreen.setX(-120 * 20);
        } else {
            blackScreen.setX(-120 * 30);
        }

        // Third-party builds show fewer boxes and start the row further right.
        int startX = (resourcesManager.isThirdPartyStoreVersion) ? 210 : 160;


        for (int i = 0, x = 0; i < SKUS.length; i++) {


            // With onlyFreeCoins, an item is skipped if its SKU is null or not in this list. Every
            // SKU in SKUS is listed, so only the coin-priced items 1 to 3 drop out.
            if (onlyFreeCoins && (SKUS[itemIndices[i]] == null || (!SKUS[itemIndices[i]].equals("invite_friend") && !SKUS[itemIndices[i]].equals("rewarded") && !SKUS[itemIndices[i]].equals("coin_default_1")
                    && !SKUS[itemIndices[i]].equals("removeads") && !SKUS[itemIndices[i]].equals("coin_default_2") && !SKUS[itemIndices[i]].equals("coin_default_3")
                    && !SKUS[itemIndices[i]].equals("coin_default_4"))))
                continue;

            // Third-party builds keep only the coin-priced items.
            if (resourcesManager.isThirdPartyStoreVersion && SKUS[itemIndices[i]] != null)
                continue;
            // Boxes are 305 apart. For example, the fourth box placed (x = 3) with startX 160 sits
            // at X 1075.
            Sprite box = new Sprite((x * 305) + startX, 400, resourcesManager.item_box, vbom);
            entity.attachChild(box);
            // Captured per box so that the touch handler acts on this item rather than on the
            // changing loop variable.
            final int index = itemIndices[i];
            ITiledTextureRegion region = null;
            // Reward items get the watch-ad button, other SKU items the cash button, and coin
            // items the coin buy button.
            if (SKUS[itemIndices[i]] != null) {
                if (SKUS[itemIndices[i]].equals("rewarded")) {
                    region = resourcesManager.watchAdsStoreButton;
                } else {
                    region = resourcesManager.buy_cash_btn_region;
                }
            } else {
                region = resourcesManager.buy_btn_region;
            }
            final ButtonSprite buyButton = new ButtonSprite(box.getWidth() / 2f, 0, region, vbom) {
                boolean canBuy = false;

                @Override
                public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                                             final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

                    // A tap counts only if released within 0.3 s of the press; the timer clears
                    // buyInTime, which all buttons share. A new press drops the earlier press's
                    // timer.
                    if (pSceneTouchEvent.isActionDown()) {
                        canBuy = true;
                        buyInTime = true;
                        clearUpdateHandlers();
                        registerUpdateHandler(new TimerHandler(0.3f, new ITimerCallback() {

                            @Override
                            public void onTimePassed(
                                    TimerHandler pTimerHandler) {
                                buyInTime = false;

                            }
                        }));
                    } else if (pSceneTouchEvent.isActionUp() && canBuy && buyInTime) {
                        if (resourcesManager.bubble_sound != null) {
                            resourcesManager.bubble_sound.play();
                        }
                        // SKU items are passed to the activity; coin items are settled right here.
                        if (SKUS[index] != null) {
                            if (SKUS[index].equals("invite_friend")) {
                            } else if (SKUS[index].equals("rewarded")) {
                                // Show reward ads
                                resourcesManager.activity.showRewardAd(StoreScene.this);
                            } else {
                                resourcesManager.activity.launchPurchaseFlow(SKUS[index]);
                            }
                        } else {
                            // The purchase goes through only when the balance covers the price.
                            // Example: 250 coins buying the 200-coin item leaves 50, which is
                            // saved and shown, and the "power" flag is set.
                            if (coins >= coinsPrice[index]) {
                                coins -= coinsPrice[index];
                                playGamesPrefUtil.edit()
                                        .putInt("coinsCollectedGP", coins)
                                        .apply();
                                coinsTxt.setText(resourcesManager.activity
                                        .getString(R.string.coins) + " " + coins);
                                settings.edit()
                                        .putBoolean(sharedPrefsSuccess[index], true)
                                        .apply();
                                resourcesManager.activity
                                        .showToastMessage(resourcesManager.activity
                                                .getString(R.string.store_purchase_successfull));
                                Bundle bundle = new Bundle();
                                bundle.putString("item_id", titles[index]);

                            } else {
                                resourcesManager.activity.showToastMessage(resourcesManager.activity.getString(R.string.store_purchase_no_coins));
                            }
                        }
                    } else if (pSceneTouchEvent.isActionOutside()) {
                        canBuy = false;
                    } else if (pSceneTouchEvent.isActionCancel()) {
                        canBuy = false;
                    }


                    return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                }

            };

            buyButton.setScale(1.3f);

            if (SKUS[index] != null) {
                if (SKUS[index].equals("coin_default_4")) {
                    final AnimatedSprite animatedSprite = new AnimatedSprite(buyButton.getWidth() / 2f, buyButton.getHeight() / 2f, resourcesManager.buy_btn_glow_region, vbom);
                    animatedSprite.animate(90L);
                    buyButton.attachChild(animatedSprite);
                }
                if (SKUS[index].equals("coin_default_2")) {
                    final AnimatedSprite animatedSprite = new AnimatedSprite(buyButton.getWidth() / 2f, buyButton.getHeight() / 2f, resourcesManager.buy_btn_glow_region, vbom);
                    animatedSprite.animate(90L);
                    buyButton.attachChild(animatedSprite);
                }
            }

            Text priceText = new Text(buyButton.getWidth() / 2f + 20, buyButton.getHeight() / 2f, resourcesManager.fontSmallStore, price[itemIndices[i]], new TextOptions(HorizontalAlign.CENTER), vbom);
            if (SKUS[index] != null) {
                if (SKUS[index].equals("coin_default_1")
                        || SKUS[index].equals("coin_default_2")
                        || SKUS[index].equals("coin_default_3")
                        || SKUS[index].equals("coin_default_4")) {
                    final Sprite glowSprite = new Sprite(box.getWidth() / 2, ((box.getHeight() / 6f) * 3.5f), resourcesManager.glowItemIcon, vbom);
                    box.attachChild(glowSprite);
                }

                // The sale item also gets a tag and a clock, whose countdown text is driven by a
                // handler registered on this scene.
                if (SKUS[index].equals("coin_default_4")) {
                    final Sprite sellTag = new Sprite(10, box.getHeight() - 10, resourcesManager.sale_tag_region, vbom);
                    final Sprite clockSprite = new Sprite(box.getWidth() / 2f, -80, resourcesManager.clock_sale_region, vbom);

                    timeCountDown = new Text((clockSprite.getWidth() / 2) + 30, (clockSprite.getHeight() / 2f) - 10, ResourcesManager.getInstance().fontRegularStore, resourcesManager.activity.currentTime(), ResourcesManager.getInstance().vbom);

                    registerUpdateHandler(resourcesManager.activity.getRemainingTime(timeCountDown));

                    box.attachChild(sellTag);
                    box.attachChild(clockSprite);
                    clockSprite.attachChild(timeCountDown);
                } else if (SKUS[index].equals("coin_default_2")) {
                    final Sprite sellTag = new Sprite(10, box.getHeight() - 10, resourcesManager.best_tag_region, vbom);

                    box.attachChild(sellTag);
                }
            }

            TiledSprite item = new TiledSprite(box.getWidth() / 2f, (box.getHeight() / 6f) * 3.5f, resourcesManager.storeItemIcon, vbom);
            item.setCurrentTileIndex(tileIndexes[itemIndices[i]]);
            if (tileIndexes[itemIndices[i]] == 2 || tileIndexes[itemIndices[i]] == 4 || tileIndexes[itemIndices[i]] == 9) {
                item.setScale(1.2f);
            } else {
                item.setScale(1.4f);
            }
            box.attachChild(item);

            Text title = new Text(box.getWidth() / 2f, buyButton.getHeight() + 10, resourcesManager.fontRegularStore, titles[itemIndices[i]], new TextOptions(HorizontalAlign.CENTER), vbom);
            box.attachChild(title);

            // Without this registration the button would never receive touch events.
            this.registerTouchArea(buyButton);

            buyButton.attachChild(priceText);

            box.attachChild(buyButton);

            // Recomputed after every box, so the last box placed decides it. Example: nine boxes
            // from startX 160 put the last at 2600, giving -((2600 - 1200) + 150) = -1550.
            entityEndX = -((box.getX() - 1200) + 150);
            ++x;
        }

        // Closes the store on an up event and always reports the touch as handled.
        final ButtonSprite backButton = new ButtonSprite(600, 140, resourcesManager.cancel_button_region, vbom) {
            //Override & handle touch event
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                                         final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                if (pSceneTouchEvent.isActionUp()) {
                    closeScene();
                }
                return true;
            }

        };
        this.registerTouchArea(backButton);
        this.attachChild(backButton);

    }

    /**
     * Re-reads the balance from preferences rather than trusting the field, then shows it as a
     * bare number.
     */
    public void updateCoins() {
        coins = playGamesPrefUtil.getInt("coinsCollectedGP", 0);
        coinsTxt.setText(String.valueOf(coins));
    }

    public void setStoreSceneListener(IStoreSceneListener storeSceneListener) {
        this.storeSceneListener = storeSceneListener;
    }


    /**
     * Detaches from the parent, unloads the store graphics and clears the ResourcesManager store
     * flags. It then resumes sounds, pushes the balance into the game scene unless the game has
     * finished, restores the HUD and notifies the listener.
     */
    void closeScene() {
        parentScene.clearChildScene();
        ResourcesManager.getInstance().unLoadStoreGraphics();
        unregisterUpdateHandler(resourcesManager.activity.getRemainingTime(timeCountDown));
        resourcesManager.storeOpened = false;
        if (resourcesManager.bubble_sound != null) {
            resourcesManager.bubble_sound.play();
        }
        resourcesManager.storeScene = null;

        if (music != null) {
            music.resume();
        }

        // The game scene receives the store's final balance and refreshes its in-app state.
        if (ResourcesManager.getInstance().gameScene != null && !ResourcesManager.getInstance().gameFinishedInApp) {
            ResourcesManager.getInstance().gameScene.coinsCollected = coins;
            ResourcesManager.getInstance().gameScene.addToCoin();
            ResourcesManager.getInstance().gameScene.updateInAppBillingEvents();
        }


        if (restoreHud)
            camera.getHUD().setY(0);

        if (resourcesManager.isBossFight) {
            try {
                // A failed resume is ignored so that the rest of closing still runs.
                resourcesManager.bossFightSound.resume();
            } catch (Exception e) {
            }
        }

        if (storeSceneListener != null) {
            storeSceneListener.onStoreSceneClosed();
            // Cleared after the call so that a repeated close notifies only once.
            storeSceneListener = null;
        }
    }

    /**
     * Adds the remote-config bonus to the stored balance, read fresh from preferences, then
     * refreshes the display via updateCoins. For example, a stored 120 and a bonus of 50 give 170.
     */
    @Override
    public void onRewardSuccess() {
        final int addCoins = (int) RemoteConfigManager.getLong("reward_bonus_coin");
        final PlayGamesPrefUtil playGamesPrefUtil
                = PlayGamesPrefUtil.getInstance(act);
        int currentCoins = playGamesPrefUtil.getInt("coinsCollectedGP", 0);
        playGamesPrefUtil
                .edit()
                .putInt("coinsCollectedGP", currentCoins + addCoins)
                .apply();
        updateCoins();
        resourcesManager.activity.showToastMessage(act.getString(R.string.msg_got_rewarded_coins, addCoins));
    }

    /**
     * A failed or unshown reward leaves the balance and the display unchanged.
     */
    @Override
    public void onRewardFailed() {

    }

    @Override
    public void onRewardShowFailed() {

    }

    /**
     * Callback fired from closeScene when the store is dismissed.
     */
    public interface IStoreSceneListener {
        void onStoreSceneClosed();
    }
}
