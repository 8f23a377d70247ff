// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** An image asset; its size is read from the file header when created. */
public class AssetBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
    private final String mAssetPath;
    private final int mWidth;
    private final int mHeight;

    public AssetBitmapTextureAtlasSource(final Context pContext, final String pAssetPath) {
        mAssetPath = pAssetPath;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = pContext.getAssets().open(pAssetPath)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (final IOException e) {
            throw new IllegalArgumentException("Failed loading Bitmap. AssetPath: " + pAssetPath, e);
        }
        mWidth = options.outWidth;
        mHeight = options.outHeight;
    }

    // Nothing reads the position back, so it is not kept.
    @Override
    public void setTextureX(final int pTextureX) {
    }

    @Override
    public void setTextureY(final int pTextureY) {
    }

    @Override
    public int getTextureWidth() {
        return mWidth;
    }

    @Override
    public int getTextureHeight() {
        return mHeight;
    }

    @Override
    public String toString() {
        return mAssetPath;
    }
}
