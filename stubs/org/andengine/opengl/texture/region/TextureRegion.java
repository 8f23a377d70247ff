// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegion implements ITextureRegion {
    private final ITexture mTexture;
    private final String mName;
    private final float mWidth;
    private final float mHeight;

    public TextureRegion(final ITexture pTexture, final String pName, final float pWidth, final float pHeight) {
        mTexture = pTexture;
        mName = pName;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    @Override
    public float getWidth() {
        return mWidth;
    }

    @Override
    public float getHeight() {
        return mHeight;
    }

    @Override
    public ITexture getTexture() {
        return mTexture;
    }

    @Override
    public String toString() {
        return mName;
    }
}
