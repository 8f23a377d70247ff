package util;

import android.content.Context;

/**
 * The music and effects volumes, and the count of main menu openings.
 */
public class SoundPrefUtil extends PrefUtil {

    private SoundPrefUtil(Context context) {
        super(context, "sound_prefs");
    }

    public static SoundPrefUtil getInstance(Context context) {
        return new SoundPrefUtil(context);
    }
}
