package util;

import android.content.Context;

/**
 * Level results per world ("points"N), unlocked worlds ("world_unlocked"N) and the rating flag.
 */
public class LevelPrefUtil extends PrefUtil {

    private LevelPrefUtil(Context context) {
        super(context, "level_prefs");
    }

    public static LevelPrefUtil getInstance(Context context) {
        return new LevelPrefUtil(context);
    }
}
