// Stand-in for SafeDK's Logger (not served here): writes to the Android log.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String... messages) {
        Log.d("SafeDK", String.join(" ", messages));
    }
}
