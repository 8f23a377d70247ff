// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

/** A typeface at a pixel size, drawn on its own texture. */
public class Font implements IFont {
    private final FontManager mFontManager;
    private final ITexture mTexture;
    final Typeface mTypeface;
    final float mSize;

    public Font(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface, final float pSize) {
        mFontManager = pFontManager;
        mTexture = pTexture;
        mTypeface = pTypeface;
        mSize = pSize;
    }

    /** Lines are as tall as the font size. */
    @Override
    public float getLineHeight() {
        return mSize;
    }

    public void load() {
        mTexture.load();
        mFontManager.loadFont(this);
    }

    public void unload() {
        mTexture.unload();
        mFontManager.unloadFont(this);
    }
}
