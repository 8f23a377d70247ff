// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

/** Makes sounds from assets under a base path; a missing asset throws IOException. */
public class SoundFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(final String pAssetBasePath) {
        if (!pAssetBasePath.endsWith("/") && pAssetBasePath.length() > 0) {
            throw new IllegalArgumentException("pAssetBasePath must end with '/' or be length zero.");
        }
        sAssetBasePath = pAssetBasePath;
    }

    public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext,
                                             final String pAssetPath) throws IOException {
        pContext.getAssets().open(sAssetBasePath + pAssetPath).close();
        return new Sound();
    }
}
