// Stand-in for SafeDK's DetectTouchUtils (not served here): touches are not tracked.
package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;

public class DetectTouchUtils {
    public static void activityOnTouch(String sdk, MotionEvent event) {
    }
}
