/*
 * Runs the game as an AndEngine activity and connects it to Play billing, MAX interstitial,
 * rewarded and banner ads, Firebase and saved preferences. onCreate reads the saved premium flag
 * before the ad setup methods run, and those methods create no ad objects for a premium player.
 * Billing purchase callbacks and the resume-time purchase query both go through verifyPayment.
 * verifyPayment consumes each token, then credits coins in PlayGamesPrefUtil and in the live
 * scenes held by ResourcesManager. The engine callbacks build the options, resources and splash
 * scene, and the menu follows two seconds later. Scenes reach the activity through the static
 * self() to show ads and toasts, or to register a pause code that is returned on resume.
 */
package com.priveno.specials;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;
import com.priveno.jikor.R;
import com.priveno.base.CookieInfoDialog;
import com.priveno.manager.RemoteConfigManager;
import com.priveno.manager.ResourcesManager;
import com.priveno.manager.SceneManager;
import com.priveno.manager.SharedPrefsManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.FPSLogger;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.BaseGameActivity;

import util.IabHelper;
import util.PlayGamesPrefUtil;
import util.UtilMethod;

/**
 * BaseGameActivity calls onCreateEngineOptions, onCreateEngine and onSetContentView during
 * onCreate. It calls onCreateResources, onCreateScene and onPopulateScene later, in that order,
 * once the render surface is ready.
 */
public class GameActivity extends BaseGameActivity {

    private static final String IRONSOURCE_APP_KEY = "YOUR_IRONSOURCE_APP_KEY";

    /**
     * Becomes true only when a billing connection reports OK, and launchPurchaseFlow refuses to
     * buy while it is false. A later disconnect does not reset it; the reconnect simply runs in
     * the background.
     */
    boolean isConnectInApp = false;

    BillingClient billingClient;

    /**
     * Product ids queried in getProducts and matched in verifyPayment. SKU_ADS turns on premium,
     * and coin_default_1 to coin_default_4 credit 200, 1000, 3000 and 10000 coins.
     */
    public static final String SKU_ADS = "removeads";

    public static final String SKU_COIN_DEFAULT_1 = "coin_default_1";
    public static final String SKU_COIN_DEFAULT_2 = "coin_default_2";
    public static final String SKU_COIN_DEFAULT_3 = "coin_default_3";
    public static final String SKU_COIN_DEFAULT_4 = "coin_default_4";

    ImageButton shareButton;
    LinearLayout.LayoutParams shareButtonLayoutParams;
    private static final int REWARDED_STARTED = 2;
    private static final int REWARDED_SUCCESS = 2;

    /**
     * Used only by currentTime, which sets the zone to UTC before each format.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    /**
     * Countdown in milliseconds. onCreate loads it from prefs, getRemainingTime's timer lowers it,
     * and onDestroy saves it back.
     */
    int timeRemain;
    private final static int PLUS_ONE_REQUEST_CODE = 9876;
    /**
     * Set by each showRewardAd call and cleared after a reward result or a load failure is
     * reported, so one request gets at most one of those outcomes.
     */
    private OnGameRewardListener rewardListener;
    /**
     * Replaced by every showInterstitial call. The ad callbacks read it only when they fire, so a
     * newer call redirects notifications still pending from an earlier one.
     */
    public OnInterstitialListener interstitialListener;

    /**
     * Callback stored by callActionPauseGame; onResume hands the stored pause code back to it
     * once.
     */
    public interface OnGameResume {
        void onGameResume(int code);
    }

    /**
     * Every path of showInterstitial that does not show an ad reports
     * onGameInterstitialShowFailed.
     */
    public interface OnInterstitialListener {
        void onGameInterstitialClosed();
        void onGameInterstitialShowFailed();
    }

    /**
     * Outcomes of a showRewardAd request, reported from the rewarded ad listener.
     */
    public interface OnGameRewardListener {
        void onRewardSuccess();
        void onRewardFailed();
        void onRewardShowFailed();
    }


    public static final int LIKE_PAGE_PAUSE_CODE = 232518;
    /**
     * Preference key holding the wall-clock milliseconds of the last interstitial shown;
     * showInterstitial reads and writes it.
     */
    private static final String PREF_KEY_LAST_INTERSTITIAL_SHOWN = "last_interstitial_shown";
    /**
     * MAX ad unit ids for the interstitial and rewarded ads. They are static and not final.
     */
    public static String AD_ID_INTER = "YOUR_MAX_INTERSTITIAL_AD_UNIT_ID";
    public static String AD_ID_REWARD = "YOUR_MAX_REWARDED_AD_UNIT_ID";

    /**
     * Static, so the instance created once by trackGoogleAnalytics survives activity recreation.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;

    public static final int RC_REQUEST = 10001;

    // the helper object used to communicate with Google Play
    public IabHelper mHelper;

    private PlayGamesPrefUtil mPlayGamesPrefUtil;

    /**
     * Created in onCreateEngineOptions with a 1200 by 704 world, then passed to ResourcesManager
     * in onCreateResources, which the engine calls afterwards.
     */
    private BoundCamera camera;
    private static String TAG;
    /**
     * Shared by both toast helpers, so a new message cancels the previous one. onStop and
     * onDestroy also cancel it.
     */
    private static Toast toast;

    /**
     * Overlay built in createContentView and added with GONE visibility at the top left of the
     * render surface.
     */
    private FrameLayout adViewLayout;
    private MaxInterstitialAd interstitialAd;
    /**
     * Backoff counter shared by the interstitial and rewarded listeners. A load success from
     * either ad resets it and a failure from either raises it, so each ad's delays depend on the
     * other.
     */
    private int retryAttempt;


    private MaxRewardedAd rewardedAd;
    private int retryAttemptAdmob;

    /**
     * Created by loadBannerAd on the first showBanner call and left null for premium players;
     * hideBanner checks for that.
     */
    private MaxAdView adView;

    private int mRewardedReviveSteps;

    /**
     * Loaded in onCreate and set true by the remove-ads purchase. Each ad entry point checks it,
     * but ad objects that already exist are not torn down when it turns true.
     */
    public boolean mIsPremium = false;
    private OnGameResume onGameResumeListener;
    /**
     * Zero means no pause is pending. onResume delivers a nonzero code and then resets it to zero.
     */
    private int pauseCode = 0;
    private SharedPreferences inAppBillingPreferences;
    private static GameActivity mSelf;

    /**
     * Applies the fullscreen flags again whenever focus returns, for example after a dialog or a
     * full-screen ad closes.
     */
    @Override
    public synchronized void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // immersive sticky fullscreen, navigation hidden
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    private boolean mBannerInitialized;
    /**
     * Returns the activity stored at the start of onCreate. It is null before the first onCreate,
     * and it keeps pointing at an old instance until a new one is created.
     */
    public static GameActivity self() {
        return mSelf;
    }

    static {
        // Loads the native library when the class is first initialised. Any failure ends the
        // process before an instance exists.
        try {
            System.loadLibrary("engine2d");
        } catch (Error | Exception e) {
            System.exit(0);
        }
    }

    public static String AD_ID_INTER_ADMOB = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    public static String AD_ID_REWARD_ADMOB = "YOUR_ADMOB_REWARDED_AD_UNIT_ID";
    /**
     * MAX banner unit used by loadBannerAd.
     */
    public static String AD_ID_BANNER = "YOUR_MAX_BANNER_AD_UNIT_ID";
    /**
     * Order matters here. mIsPremium must be read before initInterstitialAd, initRewardedAd and
     * showBanner, because each of them skips ad creation for a premium player. super.onCreate has
     * already set the content view, so the banner can be layered on top of it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.d("AndEngine|SafeDK: Execution> Lcom/priveno/specials/GameActivity;->onCreate(Landroid/os/Bundle;)V");

        super.onCreate(savedInstanceState);

        // Stored before anything else, so managers and scenes created later can reach this
        // activity through self().
        mSelf = this;

        // Firebase is initialised first. RemoteConfigManager later supplies ads_interval to
        // showInterstitial.
        FirebaseApp.initializeApp(this);
        RemoteConfigManager.init();

        mIsPremium = SharedPrefsManager.getInstance().getBoolean("mIsPremium");

        // Selects MAX mediation and starts the SDK. The completion callback is empty, so the ads
        // below are created without waiting for it.
        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
        AppLovinSdk.initializeSdk( this, configuration -> {
        } );


        initInterstitialAd();
        initRewardedAd();
        showBanner();


        Log.d("Adss", Build.PRODUCT);
        TAG = getString(R.string.app_name);

        mPlayGamesPrefUtil = PlayGamesPrefUtil.getInstance(this);
        inAppBillingPreferences = getSharedPreferences("in_app_billing_prefs",MODE_PRIVATE);

        trackGoogleAnalytics();

        // Every system UI visibility change applies the same flags again, so bars that reappear
        // are hidden again.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener
                (visibility -> getWindow().getDecorView().setSystemUiVisibility(5894));

        //billing
        billingClient = BillingClient.newBuilder(getApplicationContext()).setListener((billingResult, list) -> {
            // Listener for updated purchases. Every purchase in an OK list goes to verifyPayment,
            // which consumes it before granting anything. Cancelled or failed results grant
            // nothing.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                for (Purchase purchase : list) {
                    verifyPayment(purchase);
                }
            }
        }).enablePendingPurchases().build();
        // The connection is asynchronous: getProducts runs from the setup callback, not from here.
        connectGooglePlayBilling();


        // One-time welcome bonus. GotBonus gates it, and the same edit sets the flag and adds 500
        // to coinsCollectedGP. isNewOne marks the player as first-time.
        if (!mPlayGamesPrefUtil.getBoolean("GotBonus", false)) {

            SharedPrefsManager.getInstance().putBoolean("isNewOne",true);
            int coinsCollectedGP = mPlayGamesPrefUtil.getInt("coinsCollectedGP", 0);
            mPlayGamesPrefUtil.edit().putBoolean("GotBonus", true).
                    putInt("coinsCollectedGP", coinsCollectedGP + 500).
                    apply();
            // If the store scene already exists, updateCoins refreshes it after the bonus.
            if (ResourcesManager.getInstance().storeScene != null) {
                ResourcesManager.getInstance().storeScene.updateCoins();
            }
        }

        long MEGABYTE = 1024L * 1024L;

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        long totalMegs = mi.totalMem / MEGABYTE;

        // Total RAM in MiB, using integer division, sorts the device into one of two buckets:
        // below 1024 gives b1024 and above 1024 gives a1024. Exactly 1024 leaves ramTotal
        // unchanged. For example, 3,000,000,000 bytes divided by 1,048,576 is 2861, so ramTotal
        // becomes a1024.
        if(totalMegs < 1024) {
            ResourcesManager.getInstance().ramTotal = "b1024";
        }
        else if(totalMegs > 1024) {
            ResourcesManager.getInstance().ramTotal = "a1024";
        }

        // Per-launch values written on every onCreate: the new-open marker, the start time and two
        // skip counters zeroed, which onDestroy zeroes again. timeRemain is then restored from its
        // saved value.
        SharedPrefsManager.getInstance().putBoolean("isNewOpen",true);
        SharedPrefsManager.getInstance().putLong("timeStart",System.currentTimeMillis());
        SharedPrefsManager.getInstance().putInt("skipNewBooster",0);
        SharedPrefsManager.getInstance().putInt("skipReviveBooster",0);
        timeRemain = SharedPrefsManager.getInstance().getInt("timeRemain");
    }

    /**
     * Asks the runtime to run pending finalizers and collect garbage; the VM treats both as hints.
     */
    public void freeMemory() {

        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();

    }

    @Override
    public Engine onCreateEngine(EngineOptions pEngineOptions) {

        // Caps engine updates at 60 per second.
        return new LimitedFPSEngine(pEngineOptions, 60);

    }

    @Override
    public EngineOptions onCreateEngineOptions() {


        // Reads the app's signing certificates and hashes each one. Any exception here ends the
        // process.
        try {
            final PackageInfo localPackageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            android.content.pm.Signature[] arrayOfSignature = localPackageInfo.signatures;
            int j = arrayOfSignature.length;
            for (int i = 0; i < j; i++) {
                android.content.pm.Signature localSignature = arrayOfSignature[i];
                MessageDigest localMessageDigest = MessageDigest.getInstance("SHA");
                localMessageDigest.update(localSignature.toByteArray());

            }
        } catch (Exception localException) {
            System.exit(0);

        }



        // Fixed 1200 by 704 design size. FillResolutionPolicy stretches it over the whole surface,
        // so the aspect ratio is not kept.
        final float w = 1200;
        final float h = 704;

        camera = new BoundCamera(0, 0, w, h);

        // Bounds are off, so the camera may move outside 0 to 1200 and 0 to 704.
        camera.setBoundsEnabled(false);
        EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_SENSOR, new FillResolutionPolicy(), camera);

        try {

            // Music and sound must be requested in the options before the engine starts, or the
            // scenes cannot create audio objects.
            engineOptions.getAudioOptions().setNeedsMusic(true);
            engineOptions.getAudioOptions().setNeedsSound(true);
            engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
            engineOptions.getTouchOptions().setNeedsMultiTouch(true);
            engineOptions.getRenderOptions().setDithering(true);

        } catch (Exception ex) {
            System.exit(0);
        }

        return engineOptions;

    }

    /**
     * Starts the asynchronous connection. On a disconnect it calls itself again at once, with no
     * delay or attempt limit. On OK it marks billing ready and fetches the product details.
     */
    public void connectGooglePlayBilling() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                connectGooglePlayBilling();
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.d(TAG, "Connected 0");
                    isConnectInApp = true;
                    getProducts();
                }
            }
        });
    }


    void getProducts()
    {
        // The list is made non-null before the query, so launchPurchaseFlow can iterate it even if
        // the query fails. A successful non-null result replaces the whole list.
        if (ResourcesManager.getInstance().listSkuDetails==null)
            ResourcesManager.getInstance().listSkuDetails = new ArrayList<>();

        List<String> skuList = new ArrayList<String>();
        skuList.add(SKU_COIN_DEFAULT_1);
        skuList.add(SKU_COIN_DEFAULT_2);
        skuList.add(SKU_COIN_DEFAULT_3);
        skuList.add(SKU_COIN_DEFAULT_4);
        skuList.add(SKU_ADS);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(),
                (billingResult, skuDetailsList) -> {
                    if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                        if (skuDetailsList != null) {
                            ResourcesManager.getInstance().listSkuDetails = skuDetailsList;
                        }
                    }
                });
    }

    public void launchPurchaseFlow(String sku) {
        // Starts a flow only for an id found in the cached details. An unknown id, or details not
        // yet fetched, does nothing and shows no message.
        if(isConnectInApp){
            for (SkuDetails skuDetails : ResourcesManager.getInstance().listSkuDetails) {
                if (skuDetails.getSku().equals(sku)) {
                    BillingFlowParams billingFlowParams = BillingFlowParams
                            .newBuilder()
                            .setSkuDetails(skuDetails)
                            .build();
                    billingClient.launchBillingFlow(this,billingFlowParams);
                }
            }
        } else {
            showToastMessage("In-app billing is not supported on this device");
        }
    }

    /**
     * Grants only inside the consume callback, so a token that fails to consume credits nothing
     * and can be handed in again by onResume's purchase query. Only the first product id of the
     * purchase decides the grant.
     */
    public void verifyPayment(Purchase purchase){
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
        ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
            if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                // Coins go into the saved total and, while a level scene exists and
                // gameFinishedInApp is false, also into the live counter. For example,
                // coin_default_3 with 500 saved gives 3500.
                if(purchase.getSkus().get(0).equals(SKU_COIN_DEFAULT_3)) {
                    mPlayGamesPrefUtil.edit().
                            putInt("coinsCollectedGP", mPlayGamesPrefUtil.getInt("coinsCollectedGP", 0) + 3000).
                            apply();

                    if(ResourcesManager.getInstance().gameScene != null) {
                        if(!ResourcesManager.getInstance().gameFinishedInApp) {
                            ResourcesManager.getInstance().gameScene.coinsCollected += 3000;
                            ResourcesManager.getInstance().gameScene.addToCoinNoAnimation();
                        }
                    }
                }
                else if(purchase.getSkus().get(0).equals(SKU_ADS)) {
                    // Saved through SharedPrefsManager so onCreate restores it. Ads already loaded
                    // this session stay in place.
                    mIsPremium = true;
                    SharedPrefsManager.getInstance().putBoolean("mIsPremium",true);
                }
                else if(purchase.getSkus().get(0).equals(SKU_COIN_DEFAULT_2)) {
                    mPlayGamesPrefUtil.edit().
                            putInt("coinsCollectedGP", mPlayGamesPrefUtil.getInt("coinsCollectedGP", 0) + 1000).
                            apply();
                    if(ResourcesManager.getInstance().gameScene != null) {
                        if(!ResourcesManager.getInstance().gameFinishedInApp) {
                            ResourcesManager.getInstance().gameScene.coinsCollected += 1000;
                            ResourcesManager.getInstance().gameScene.addToCoinNoAnimation();
                        }
                    }
                }
                else if(purchase.getSkus().get(0).equals(SKU_COIN_DEFAULT_4)) {
                    mPlayGamesPrefUtil.edit().
                            putInt("coinsCollectedGP", mPlayGamesPrefUtil.getInt("coinsCollectedGP", 0) + 10000).
                            apply();
                    if(ResourcesManager.getInstance().gameScene != null) {
                        if(!ResourcesManager.getInstance().gameFinishedInApp) {
                            ResourcesManager.getInstance().gameScene.coinsCollected += 10000;
                            ResourcesManager.getInstance().gameScene.addToCoinNoAnimation();
                        }
                    }
                }
                else if(purchase.getSkus().get(0).equals(SKU_COIN_DEFAULT_1)) {
                    mPlayGamesPrefUtil.edit().
                            putInt("coinsCollectedGP", mPlayGamesPrefUtil.getInt("coinsCollectedGP", 0) + 200).
                            apply();
                    if(ResourcesManager.getInstance().gameScene != null) {
                        if(!ResourcesManager.getInstance().gameFinishedInApp) {
                            ResourcesManager.getInstance().gameScene.coinsCollected += 200;
                            ResourcesManager.getInstance().gameScene.addToCoinNoAnimation();
                        }
                    }
                }


                // The store scene refreshes after any successful consume, including remove-ads.
                if (ResourcesManager.getInstance().storeScene != null) {
                    ResourcesManager.getInstance().storeScene.updateCoins();
                }

            }
        };
        billingClient.consumeAsync(consumeParams, listener);
    }


    private void loadBannerAd() {
        if(!mIsPremium) {
            // The MAX view is added over the whole content with bottom gravity, so the ad sits at
            // the bottom centre above the render surface.
            adView = new MaxAdView(AD_ID_BANNER, GameActivity.this);

            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            addContentView(adView, frameLayoutParams);
            adView.setGravity(Gravity.BOTTOM);
            adView.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
            adView.loadAd();
        }
    }

    public void initInterstitialAd() {
        if(!mIsPremium) {
            interstitialAd = new MaxInterstitialAd(AD_ID_INTER, GameActivity.this);
            interstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    // A load success resets the shared backoff counter.
                    retryAttempt = 0;
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    // Reports onGameInterstitialShowFailed to the current listener 0.05 s after
                    // the ad appears, on the engine's update thread. The timer unregisters itself,
                    // so it fires only once.
                    mEngine.registerUpdateHandler(new TimerHandler(0.05f, false, new ITimerCallback() {
                        @Override
                        public void onTimePassed(TimerHandler pTimerHandler) {
                            mEngine.unregisterUpdateHandler(pTimerHandler);
                            if (interstitialListener != null) {
                                interstitialListener.onGameInterstitialShowFailed();
                            }
                        }
                    }));
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    // Preloads the next ad when the shown one closes; no listener callback is made
                    // here.
                    interstitialAd.loadAd();
                }

                @Override
                public void onAdClicked(MaxAd ad) {

                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {

                    // Retry with an exponentially growing delay, capped at 64 seconds
                    retryAttempt++;
                    // For example, the third failure in a row waits 2^3 = 8 s, or 8000 ms. From
                    // the sixth failure on, every retry waits 64000 ms.
                    long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

                    // Handler() binds to the looper of the thread delivering the callback and runs
                    // the reload there.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            interstitialAd.loadAd();
                        }
                    }, delayMillis );

                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                    // A display failure notifies the listener and starts loading a replacement.
                    if (interstitialListener != null) {
                        interstitialListener.onGameInterstitialShowFailed();
                    }

                    interstitialAd.loadAd();
                }
            });
            interstitialAd.loadAd();
        }
    }

    public void showInterstitial(OnInterstitialListener listener) {
        interstitialListener = listener;

        // Rate limit in seconds from remote config. Math.abs makes a clock set backwards count as
        // elapsed time. For example, with an interval of 60 and the last ad shown 45 s ago, 45000
        // is not greater than 60000, so the listener gets the failure callback straight away.
        long intertInterval = RemoteConfigManager.getLong("ads_interval");
        long lastTime = mPlayGamesPrefUtil.getLong(PREF_KEY_LAST_INTERSTITIAL_SHOWN, 0);
        long delta = Math.abs(lastTime - System.currentTimeMillis());
        if (!mIsPremium && delta > intertInterval * 1000) {
            //Show interstitial
            if (interstitialAd.isReady()) {
                try {
                    interstitialAd.showAd();
                } catch (Exception e) {
                    if (interstitialListener != null) {
                        interstitialListener.onGameInterstitialShowFailed();
                    }
                }

                //Update last ad time
                mPlayGamesPrefUtil.edit().putLong(PREF_KEY_LAST_INTERSTITIAL_SHOWN, System.currentTimeMillis()).apply();

            } else {
                if (interstitialListener != null) {
                    interstitialListener.onGameInterstitialShowFailed();
                }

                if (interstitialAd!=null)
                    interstitialAd.loadAd();
            }
        } else {
            if (interstitialListener != null) {
                interstitialListener.onGameInterstitialShowFailed();
            }
        }
    }

    /**
     * ADS --------------------------------------------------------------------------------------*
     */
    public void initRewardedAd() {

        if(!mIsPremium) {
            // getInstance returns the shared ad for this unit id, and setListener replaces any
            // earlier listener.
            rewardedAd = MaxRewardedAd.getInstance(AD_ID_REWARD, GameActivity.this);

            rewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onAdLoaded(final MaxAd maxAd) {
                    retryAttempt = 0;
                }

                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError error)
                {
                    // A load failure ends any pending request. The listener gets
                    // onRewardShowFailed once and is dropped before the retry is scheduled.
                    if (rewardListener != null) {
                        rewardListener.onRewardShowFailed();
                        rewardListener = null;
                    }
                    // Retry with an exponentially growing delay, capped at 64 seconds
                    retryAttempt++;
                    long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );
                    new Handler().postDelayed(()-> rewardedAd.loadAd(), delayMillis );
                }

                @Override
                public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error)
                {
                    // Rewarded ad failed to display, load the next one
                    rewardedAd.loadAd();
                }

                @Override
                public void onAdDisplayed(final MaxAd maxAd) {}

                @Override
                public void onAdClicked(final MaxAd maxAd) {}

                @Override
                public void onAdHidden(final MaxAd maxAd)
                {
                    // rewarded ad is hidden. Pre-load the next ad
                    rewardedAd.loadAd();
                }

                @Override
                public void onUserRewarded(final MaxAd maxAd, final MaxReward maxReward)
                {
                    if (rewardListener != null) {
                        // The result depends on mRewardedReviveSteps, which showRewardAd sets
                        // before every show.
                        if (mRewardedReviveSteps == REWARDED_SUCCESS) {
                            rewardListener.onRewardSuccess();
                        } else {
                            rewardListener.onRewardFailed();
                        }
                        // the request has ended; a later load failure is not its failure
                        rewardListener = null;
                    }
                }

                @Override
                public void onRewardedVideoStarted(final MaxAd maxAd) {}

                @Override
                public void onRewardedVideoCompleted(final MaxAd maxAd) {}
            });
         //Auto load reward ad
            rewardedAd.loadAd();
        }
    }

    public boolean isRewardedVideoAvailable() {
        // False for premium players, whose rewardedAd is never created, and while a load is
        // pending or retrying.
        return rewardedAd != null && rewardedAd.isReady();
    }

    /**
     * The listener is stored only when an ad is ready. Otherwise a toast is shown and the listener
     * gets no callback at all.
     */
    public void showRewardAd(OnGameRewardListener listener) {
        if (isRewardedVideoAvailable()) {
            rewardListener = listener;
            mRewardedReviveSteps = REWARDED_STARTED;
            rewardedAd.showAd();
        } else {
            showToastID(R.string.msg_rewarded_video_not_available);
        }
    }

    public void setAdVisible(boolean isVisible) {

    }

/**
 * The first call creates and loads the banner, and later calls make it visible on the main thread.
 * mBannerInitialized is set before loading, so the banner is never created twice. Premium players
 * get neither.
 */
public void showBanner() {

    try {
        if(!mIsPremium) {

            if(!mBannerInitialized) {
                mBannerInitialized = true;
                loadBannerAd();
            } else {
                Log.e("Banner","show");
                new Handler(Looper.getMainLooper()).post(()->{
                    adView.setVisibility(View.VISIBLE);
                });
            }
        }
    } catch (NullPointerException e) {
        Log.e("Null Banner",e.getMessage());
    }

}

/**
 * Posts to the main looper so it can be called from the engine thread. It does nothing before the
 * banner exists.
 */
public void hideBanner() {
    if(adView != null) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adView.setVisibility(View.GONE);
            }
        });
    }
}

    /**
     * Keeps only one code and listener; a second call before the next onResume overwrites the
     * first.
     */
    public void callActionPauseGame(int code, OnGameResume resumeListener) {
        onGameResumeListener = resumeListener;
        pauseCode = code;
    }





    @Override
    protected void onPause() {
        super.onPause();

        // Music for both scenes is paused, and gameplay is paused only if the player is alive, the
        // level is unfinished and the store is closed. Both steps share one try, so an exception
        // during the music step, such as a null mainMenuScene, also skips the scene pause.
        try {
            if(ResourcesManager.getInstance() != null) {
                if (ResourcesManager.getInstance().gameScene != null && ResourcesManager.getInstance().gameScene.music != null)
                {
                    ResourcesManager.getInstance().gameScene.music.pause();
                }
                if (ResourcesManager.getInstance().mainMenuScene.music != null)
                    ResourcesManager.getInstance().mainMenuScene.music.pause();
            }

            ResourcesManager res = ResourcesManager.getInstance();
            if (res != null) {
                if (res.gameScene != null) {
                    if (res.gameScene.player != null) {
                        if (!res.gameScene.player.dead && !res.gameScene.levelFinished && !res.storeOpened) {
                            res.gameScene.pauseScene();
                        }
                    }
                }
            }
        } catch (Exception ignored) {}
    }


    @Override
    protected synchronized void onResume() {
        super.onResume();

        getWindow().getDecorView().setSystemUiVisibility(5894);

        ResourcesManager res = ResourcesManager.getInstance();

        try {
            if(ResourcesManager.getInstance() != null) {
                // In a started game the game music is resumed. Otherwise the menu music resumes
                // only when no game scene exists.
                if(ResourcesManager.getInstance().gameScene != null && ResourcesManager.getInstance().gameScene.gameStarted) {
                        if(ResourcesManager.getInstance().gameScene.music != null && ResourcesManager.getInstance().gameScene.music.isPlaying())
                        {
                            ResourcesManager.getInstance().gameScene.music.resume();
                        }
                    }
                else {
                    if (ResourcesManager.getInstance().mainMenuScene.music != null) {
                        if (ResourcesManager.getInstance().gameScene == null)
                            ResourcesManager.getInstance().mainMenuScene.music.resume();

                    }
                }
            }
        } catch (Exception ignored) {}

        // Lets the live level and the level select show purchases or unlocks made while the
        // activity was away.
        if (res.gameScene != null && !res.gameFinishedInApp) {
            res.gameScene.updateInAppBillingEvents();
        }

        if (res.lvlSelectScene != null) {
            res.lvlSelectScene.updateUnlockedWorlds();
        }

        // A pending pause code is delivered once, then both the code and the listener are cleared.
        if (pauseCode != 0) {
            if (onGameResumeListener != null) {
                onGameResumeListener.onGameResume(pauseCode);

                onGameResumeListener = null;
            }
            pauseCode = 0;
        }


        // Consume purchases that are not yet acknowledged
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (billingResult, list) -> {
            // Purchases that are still unacknowledged go to verifyPayment, for example ones
            // completed while the activity was away. On the first resume the client may not be
            // connected yet; the result is then not OK, nothing happens, and the next resume
            // queries again.
            if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                for (Purchase purchase : list) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                        verifyPayment(purchase);
                    }
                }
            }
        });
    }


    @Override
    public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) {
        // ResourcesManager receives the engine, activity, camera and buffer manager here, before
        // onCreateScene builds the splash scene from it.
        ResourcesManager.prepareManager(mEngine, this, camera, getVertexBufferObjectManager());
        new CookieInfoDialog(this);
        pOnCreateResourcesCallback.onCreateResourcesFinished();

    }

    @Override
    public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) {
        SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback);

    }

    @Override
    public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) {

        mEngine.registerUpdateHandler(new FPSLogger());

        // A one-shot 2 s timer creates the menu scene, so the splash stays visible until then. The
        // FPSLogger above logs the frame rate.
        mEngine.registerUpdateHandler(new TimerHandler(2f, false, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                mEngine.unregisterUpdateHandler(pTimerHandler);
                SceneManager.getInstance().createMenuScene();
            }
        }));

        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    @Override
    protected void onDestroy() {



        // Saves the countdown and zeroes the skip counters. System.exit after super.onDestroy
        // means static state such as mSelf, toast and the ad ids starts fresh on the next launch.
        SharedPrefsManager.getInstance().putInt("skipNewBooster",0);
        SharedPrefsManager.getInstance().putInt("skipReviveBooster",0);
        SharedPrefsManager.getInstance().putInt("timeRemain",timeRemain);

        if (toast != null)
            toast.cancel();

        SharedPrefsManager.getInstance().putBoolean("isNewOpen",true);

        if (mHelper != null) {
            mHelper.dispose();
            mHelper = null;
        }
        super.onDestroy();
        System.exit(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports every key press as unhandled without calling the superclass handler.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns at once while mHelper is null, so not even the superclass sees the result then.
        if (mHelper == null) return;

        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled by the helper
            super.onActivityResult(requestCode, resultCode, data);
        }
        else {
            Log.i(TAG, "onActivityResult handled by IABUtil.");
        }

        if (resultCode == RESULT_OK) {
            if (data != null) {
                Bundle extras = data.getBundleExtra("com.facebook.platform.protocol.RESULT_ARGS");

                if (extras != null) {
                    extras.getBoolean("object_is_liked", false);
                    extras.getString("completionGesture");
                }
            }
        }
    }

    private void trackGoogleAnalytics() {
        // Creates the shared analytics instance once; later activities reuse it.
        if (mFirebaseAnalytics==null)
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the shared toast so it does not linger after the activity leaves the screen.
        if (toast != null)
            toast.cancel();
    }

    @Override
    protected void onSetContentView() {
        // Replaces AndEngine's default content view so an overlay layer can sit above the render
        // surface.
        createContentView();

    }

    private void createContentView() {
        mRenderSurfaceView = new RenderSurfaceView(this);
        mRenderSurfaceView.setRenderer(mEngine, this);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) createSurfaceViewLayoutParams());

        FrameLayout rootLayout = new FrameLayout(this);

        int rootWidth = FrameLayout.LayoutParams.MATCH_PARENT;
        int rootHeight = FrameLayout.LayoutParams.MATCH_PARENT;

        FrameLayout.LayoutParams rootFrameLayoutParams = new FrameLayout.LayoutParams(rootWidth, rootHeight);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        adViewLayout = new FrameLayout(this);
        FrameLayout.LayoutParams adViewLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        adViewLayoutParam.gravity = Gravity.LEFT;
        // Margins convert dp to pixels. For example, 15 dp at density 2.0 is 30 px, and 7 dp is 14
        // px.
        adViewLayoutParam.leftMargin = (int) ((15) * displayMetrics.density);
        adViewLayoutParam.topMargin = (int) ((7) * displayMetrics.density);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.LEFT);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llp.gravity = Gravity.LEFT;
        llp.leftMargin = 0;
        llp.topMargin = (int) ((8) * displayMetrics.density);
        adViewLayout.addView(layout);

        shareButton = new ImageButton(this);
        shareButtonLayoutParams = new LinearLayout.LayoutParams(0, 0);
        shareButtonLayoutParams.topMargin = (int) ((8) * displayMetrics.density);

        shareButton.setImageResource(R.drawable.share_button);
        shareButton.setBackgroundColor(Color.TRANSPARENT);
        shareButton.setScaleType(ImageView.ScaleType.FIT_START);
        shareButton.setPadding(0, 0, (int) ((4	) * displayMetrics.density), (int) ((4) * displayMetrics.density));

        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //share text
                Intent sendIntent = new Intent();
                // A share click sends plain-text ACTION_SEND with a store link built from this
                // package name.
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT,"I played this game on Android.\nIt's great adventurer with lots of levels and features.\nTry it now!\n\nDownload from:\nhttps://play.google.com/store/apps/details?id="+getPackageName());
                sendIntent.setType("text/plain");
                Logger.d("SafeDK-Special|SafeDK: Call> Lcom/priveno/specials/GameActivity;->startActivity(Landroid/content/Intent;)V");
                startActivity(sendIntent);
            }

        });

        // The render surface is added first, so the overlay added next draws above it; the overlay
        // starts hidden.
        rootLayout.addView(mRenderSurfaceView, frameLayoutParams);

        rootLayout.addView(adViewLayout, adViewLayoutParam);
        adViewLayout.setVisibility(View.GONE);

        GameActivity.this.setContentView(rootLayout, rootFrameLayoutParams);
    }

    /**
     * Computes the SHA-1 of the first signing certificate, formats it as colon-separated uppercase
     * hex, then encodes that text in Base64. Checked exceptions are only printed. If the
     * certificate cannot be parsed, nothing is digested and the hex string is empty.
     */
    public String getSignatureHash() {
        String signatureHash = null;
        PackageManager pm = getPackageManager();
        String packageName = getPackageName();
        int flags = PackageManager.GET_SIGNATURES;
        PackageInfo packageInfo = null;

        try {
            packageInfo = pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Signature[] signatures = packageInfo.signatures;
        byte[] cert = signatures[0].toByteArray();
        InputStream input = new ByteArrayInputStream(cert);
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        X509Certificate c = null;
        try {
            if (cf != null) {
                c = (X509Certificate) cf.generateCertificate(input);
            }
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        String hexString = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = new byte[0];
            if (c != null) {
                publicKey = md.digest(c.getEncoded());
            }
            hexString = byte2HexFormatted(publicKey);
            Log.d("Pinewood", hexString);
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        signatureHash = Base64.encodeToString(hexString.getBytes(), Base64.NO_WRAP);
        return signatureHash;
    }

    private static String byte2HexFormatted(byte[] arr) {
        StringBuilder str = new StringBuilder(arr.length * 2);
        for (int i = 0; i < arr.length; i++) {
            // toHexString sign-extends negative bytes, so 0xAB becomes ffffffab and only its last
            // two characters are kept. Single digits get a leading zero. For example, {0x0A,
            // (byte) 0xAB} gives 0A:AB.
            String h = Integer.toHexString(arr[i]);
            int l = h.length();
            if (l == 1) h = "0" + h;
            if (l > 2) h = h.substring(l - 2, l);
            str.append(h.toUpperCase());
            if (i < (arr.length - 1)) str.append(':');
        }
        return str.toString();
    }

    public void showToastID(final int res) {
        // Runs on the UI thread so it can be called from the engine thread. Any previous toast is
        // cancelled first, so rapid calls show only the latest. Errors are swallowed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (toast != null) {
                        toast.cancel();
                    }
                    toast = Toast.makeText(GameActivity.this, res, Toast.LENGTH_SHORT);
                    toast.show();
                } catch (Exception | Error ignore) {}
            }
        });
    }

    public void showToastMessage(final String message) {
        // Same as showToastID, but with literal text.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (toast != null) {
                        toast.cancel();
                    }
                    toast = Toast.makeText(GameActivity.this, message, Toast.LENGTH_SHORT);
                    toast.show();
                } catch (Exception | Error ignore) {}
            }
        });
    }

    public TimerHandler getRemainingTime(final Text timeTxt) {
        // Returns a repeating 20 ms timer that the caller must register with the engine. Each tick
        // takes 20 from timeRemain and writes HH:MM:SS, with hours taken mod 24.
        return new TimerHandler(0.02f, true, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                if (timeRemain <= 0 && !UtilMethod.isEvent()) {
                    // When the countdown runs out outside an event, it restarts at 432 minutes,
                    // which is 25,920,000 ms and shows as 07:12:00 from the next tick on. The
                    // reset tick itself leaves the text unchanged.
                    timeRemain = 432 * 60 * 1000;
                } else {
                    timeRemain -= 20;
                    long hour = (timeRemain / (1000 * 60 * 60)) % 24;
                    long minute = (timeRemain / (1000 * 60)) % 60;
                    long second = (timeRemain / (1000 )) % 60;
                   timeTxt.setText((hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) +
                            ":" + (second < 10 ? "0" + second : second));
                }
            }
        });

    }

    public String currentTime() {
        // a duration, not a time of day: formatted without the zone's offset
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The pattern wraps at 24 hours: 90,000,000 ms is 25 hours and formats as 01:00:00.
        return sdf.format(timeRemain);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Each touch is reported to DetectTouchUtils before normal dispatch; the return value
        // comes only from super.
        DetectTouchUtils.activityOnTouch("org.andengine",motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

}
