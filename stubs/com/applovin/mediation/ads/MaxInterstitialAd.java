// Stand-in for AppLovin MAX's MaxInterstitialAd (not served here): every load succeeds; a shown ad is displayed, then hidden, on the main looper.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final MaxAd ad = new MaxAd() {};
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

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
                listener.onAdHidden(ad);
            });
        }
    }
}
