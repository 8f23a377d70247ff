package com.priveno.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.priveno.specials.GameActivity;

/**
 * The game's flags and counters, in one preferences file of the app. It reaches the file through
 * the running activity, so it works from GameActivity.onCreate on, before the ResourcesManager is
 * prepared. A key never stored reads as false or 0.
 */
public class SharedPrefsManager {
    private static final SharedPrefsManager INSTANCE = new SharedPrefsManager();

    public static SharedPrefsManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return GameActivity.self().getSharedPreferences("shared_prefs_manager", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
