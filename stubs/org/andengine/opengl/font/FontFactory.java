// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

/** Opens font assets under a base path; a missing asset throws. */
public class FontFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(final String pAssetBasePath) {
        if (!pAssetBasePath.endsWith("/") && pAssetBasePath.length() > 0) {
            throw new IllegalArgumentException("pAssetBasePath must end with '/' or be length zero.");
        }
        sAssetBasePath = pAssetBasePath;
    }

    /** Colours, antialiasing and the stroke only change how glyphs are drawn, which nothing here does. */
    public static Font createStrokeFromAsset(final FontManager pFontManager, final ITexture pTexture,
                                             final AssetManager pAssetManager, final String pAssetPath, final float pSize,
                                             final boolean pAntiAlias, final int pColor, final float pStrokeWidth,
                                             final int pStrokeColor) {
        return new Font(pFontManager, pTexture, Typeface.createFromAsset(pAssetManager, sAssetBasePath + pAssetPath), pSize);
    }
}
