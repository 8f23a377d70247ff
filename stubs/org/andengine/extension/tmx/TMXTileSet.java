// Stand-in for the AndEngine TMX extension class of the same name (not served anywhere): written from this project's callers.
package org.andengine.extension.tmx;

import org.andengine.opengl.texture.ITexture;

/** A map's tile images, on one texture. */
public class TMXTileSet {
    private ITexture mTexture;

    public ITexture getTexture() {
        return mTexture;
    }
}
