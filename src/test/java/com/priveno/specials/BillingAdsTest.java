/*
 * Tests in-app billing and ads against the billing and AppLovin classes the build supplies. The
 * purchase test reads the product ids queried when the store opens, checks a cancelled flow and
 * the unsupported-billing toast, then passes purchases straight to verifyPayment and checks the
 * coin totals and premium state. The interstitial tests set last_interstitial_shown in
 * play_games_prefs directly, since the app reads the wall clock. A banner counts as shown when a
 * MaxAdView is a direct child of the content view.
 */
package com.priveno.specials;

import static com.priveno.start.GameStart.launch;
import static com.priveno.start.GameStart.screen;
import static com.priveno.start.GameStart.tap;
import static com.priveno.start.GameStart.waitSeconds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.applovin.mediation.ads.MaxAdView;
import com.priveno.manager.ResourcesManager;
import com.priveno.scene.LevelSelectScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h704dp-land-mdpi")
public class BillingAdsTest {

    /**
     * Opens the same named preference files the app writes, in Robolectric's application.
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Returns 0 when no interstitial has been recorded; storedPremiumShowsNoAds relies on this.
     */
    private static long lastInterstitial() {
        return prefs("play_games_prefs").getLong("last_interstitial_shown", 0);
    }

    /** The app's code reads the real clock: the last interstitial is stored as shown that long ago. */
    private static long lastShown(int secondsAgo) {
        // 1000L keeps the product a long. For example, 61 gives now - 61000 ms.
        long time = System.currentTimeMillis() - secondsAgo * 1000L;
        // apply() updates the in-memory preferences at once, so the app sees the new time on its
        // next read.
        prefs("play_games_prefs").edit().putLong("last_interstitial_shown", time).apply();
        return time;
    }

    private static boolean bannerShown(GameActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof MaxAdView) return true;
        }
        return false;
    }

    private static Purchase bought(String sku) throws Exception {
        // The JSON carries productId, token "t" and purchaseState 1 (purchased); the signature is
        // empty.
        return new Purchase("{\"productId\":\"" + sku + "\",\"purchaseToken\":\"t\",\"purchaseState\":1}", "");
    }

    @Test
    public void storePurchasesAndEachSkuConsumed() throws Exception {
        GameActivity activity = launch();
        tap(510, 152);
        waitSeconds(1);
        tap(220, 640); // the store, after an interstitial
        waitSeconds(1);
        assertTrue(screen(), screen().contains("child scene StoreScene"));
        StringBuilder skus = new StringBuilder();
        for (SkuDetails details : ResourcesManager.getInstance().listSkuDetails) {
            skus.append(details.getSku()).append(' ');
        }
        // There is one SkuDetails per requested id, in the order the app asked for them.
        assertEquals("coin_default_1 coin_default_2 coin_default_3 coin_default_4 removeads ", skus.toString());

        // The billing client here always answers the flow with USER_CANCELED, so no coins are
        // added and no toast is shown.
        tap(465, 220); // 200 coins for 0.99: the player cancels
        waitSeconds(1);
        assertEquals(500, prefs("play_games_prefs").getInt("coinsCollectedGP", 0));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // With isConnectInApp false, the tap gives the unsupported toast instead of starting a
        // purchase.
        activity.isConnectInApp = false;
        tap(465, 220);
        waitSeconds(0.5);
        assertEquals("In-app billing is not supported on this device", ShadowToast.getTextOfLatestToast());

        String[] bought = { "coin_default_1", "coin_default_2", "coin_default_3", "coin_default_4" };
        // These are running totals: 500 + 200 = 700, + 1000 = 1700, + 3000 = 4700, + 10000 =
        // 14700.
        int[] coins = { 700, 1700, 4700, 14700 };
        for (int i = 0; i < bought.length; i++) {
            // verifyPayment is called directly because the billing flow never delivers a purchase.
            // The short wait comes before the balance is read.
            activity.verifyPayment(bought(bought[i]));
            waitSeconds(0.1);
            assertEquals(bought[i], coins[i], prefs("play_games_prefs").getInt("coinsCollectedGP", 0));
        }
        assertTrue(screen(), screen().contains("text \"14700\" at 220,640"));
        activity.verifyPayment(bought("removeads"));
        waitSeconds(0.1);
        // removeads sets premium both in memory and in shared_prefs_manager, and it adds no coins.
        assertTrue(activity.mIsPremium && prefs("shared_prefs_manager").getBoolean("mIsPremium", false));
        assertEquals(14700, prefs("play_games_prefs").getInt("coinsCollectedGP", 0));

        // Premium: no interstitial, even past the interval.
        tap(600, 140);
        // 61 s is past the interval, so only premium explains why the stored time stays exactly
        // the same.
        long stale = lastShown(61);
        tap(600, 200);
        waitSeconds(2);
        assertTrue(ResourcesManager.getInstance().engine.getScene() instanceof LevelSelectScene);
        assertEquals(stale, lastInterstitial());
    }

    @Test
    public void interstitialsKeepTheirIntervalAndBannerShows() {
        GameActivity activity = launch();
        assertTrue(bannerShown(activity));
        tap(510, 152);
        waitSeconds(1);
        tap(600, 200); // play: the first interstitial
        waitSeconds(2);
        long first = lastInterstitial();
        // The first play records an interstitial from the last 10 seconds.
        assertTrue(System.currentTimeMillis() - first < 10000);
        tap(120, 120); // back within the interval: none
        waitSeconds(2);
        assertEquals(first, lastInterstitial());
        tap(50, 50); // closes the sale popup shown on the return

        // Together with the 61 s case below, this shows that the interval lies between 59 and 61
        // seconds.
        long stale = lastShown(59);
        tap(600, 200); // one second short of the interval: none
        waitSeconds(2);
        assertEquals(stale, lastInterstitial());
        tap(120, 120);
        waitSeconds(2);
        stale = lastShown(61);
        tap(600, 200); // past it: shown
        waitSeconds(2);
        assertTrue(ResourcesManager.getInstance().engine.getScene() instanceof LevelSelectScene);
        // The stored time is reset to about now, which is at least 61000 ms after the staged one.
        assertTrue(lastInterstitial() - stale >= 61000);
    }

    @Test
    public void storedPremiumShowsNoAds() {
        // Premium is stored before launch, so the app starts with no banner and never writes
        // last_interstitial_shown, which stays 0.
        prefs("shared_prefs_manager").edit().putBoolean("mIsPremium", true).apply();
        GameActivity activity = launch();
        assertFalse(bannerShown(activity));
        tap(510, 152);
        waitSeconds(1);
        tap(600, 200);
        waitSeconds(2);
        assertTrue(ResourcesManager.getInstance().engine.getScene() instanceof LevelSelectScene);
        assertEquals(0, lastInterstitial());
    }
}
