// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/** Makes regions from image assets under a base path; a missing asset throws IllegalArgumentException. */
public class BitmapTextureAtlasTextureRegionFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(final String pAssetBasePath) {
        if (!pAssetBasePath.endsWith("/") && pAssetBasePath.length() > 0) {
            throw new IllegalArgumentException("pAssetBasePath must end with '/' or be length zero.");
        }
        sAssetBasePath = pAssetBasePath;
    }

    /** Places the image at the given position of a plain atlas; it must fit within the atlas. */
    public static TextureRegion createFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext,
                                                final String pAssetPath, final int pTextureX, final int pTextureY) {
        final AssetBitmapTextureAtlasSource source = new AssetBitmapTextureAtlasSource(pContext, sAssetBasePath + pAssetPath);
        pAtlas.addTextureAtlasSource(source, pTextureX, pTextureY);
        return new TextureRegion(pAtlas, pAssetPath, source.getTextureWidth(), source.getTextureHeight());
    }

    /** Adds the image to be placed by the atlas's next build. */
    public static TextureRegion createFromAsset(final BuildableBitmapTextureAtlas pAtlas, final Context pContext,
                                                final String pAssetPath) {
        final AssetBitmapTextureAtlasSource source = new AssetBitmapTextureAtlasSource(pContext, sAssetBasePath + pAssetPath);
        pAtlas.addTextureAtlasSource(source);
        return new TextureRegion(pAtlas, pAssetPath, source.getTextureWidth(), source.getTextureHeight());
    }

    public static TiledTextureRegion createTiledFromAsset(final BuildableBitmapTextureAtlas pAtlas, final Context pContext,
                                                          final String pAssetPath, final int pTileColumns, final int pTileRows) {
        final AssetBitmapTextureAtlasSource source = new AssetBitmapTextureAtlasSource(pContext, sAssetBasePath + pAssetPath);
        pAtlas.addTextureAtlasSource(source);
        return new TiledTextureRegion(pAtlas, pAssetPath, source.getTextureWidth(), source.getTextureHeight(),
                pTileColumns, pTileRows);
    }
}
