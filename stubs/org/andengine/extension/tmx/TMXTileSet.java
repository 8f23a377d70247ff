// Stand-in for the AndEngine TMX extension class of the same name (not served anywhere): written from this project's callers.
package org.andengine.extension.tmx;

import org.andengine.opengl.texture.ITexture;

/** A map's tile images, on one texture. */
public class TMXTileSet {
    private final ITexture mTexture;

    public TMXTileSet(final ITexture pTexture) {
        mTexture = pTexture;
    }

    public ITexture getTexture() {
        return mTexture;
    }
}
