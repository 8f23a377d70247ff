// Stand-in for SafeDK's BrandSafetyUtils (not served here): ad clicks are not tracked.
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;

public class BrandSafetyUtils {
    public static void detectAdClick(Intent intent, String sdk) {
    }
}
