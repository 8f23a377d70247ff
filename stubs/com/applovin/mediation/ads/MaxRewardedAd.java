// Stand-in for AppLovin MAX's MaxRewardedAd (not served here): one per ad unit; every load succeeds; a shown ad is displayed, rewards, then is hidden, on the main looper.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> ADS = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final MaxAd ad = new MaxAd() {};
    private MaxRewardedAdListener listener;
    private boolean ready;

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return ADS.computeIfAbsent(adUnitId, id -> new MaxRewardedAd());
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    /**
     * Every load here succeeds on the next main-looper turn, whereas AppLovin's loads can fail and
     * report through onAdLoadFailed.
     */
    public void loadAd() {
        main.post(() -> {
            ready = true;
            listener.onAdLoaded(ad);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (ready) {
            ready = false;
            main.post(() -> {
                listener.onAdDisplayed(ad);
                listener.onRewardedVideoStarted(ad);
                listener.onRewardedVideoCompleted(ad);
                listener.onUserRewarded(ad, new MaxReward() {});
                listener.onAdHidden(ad);
            });
        }
    }
}
