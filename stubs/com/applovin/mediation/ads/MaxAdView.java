// Stand-in for AppLovin MAX's banner view MaxAdView (not served here): an empty view; loading shows nothing.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class MaxAdView extends RelativeLayout {

    public MaxAdView(String adUnitId, Context context) {
        super(context);
    }

    public void loadAd() {
    }
}
