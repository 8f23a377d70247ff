// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.opengl.texture;

import java.util.HashSet;
import java.util.Set;

/** Keeps the set of textures currently loaded. */
public class TextureManager {
    private final Set<ITexture> mTexturesLoaded = new HashSet<>();

    public boolean loadTexture(final ITexture pTexture) {
        return mTexturesLoaded.add(pTexture);
    }

    public boolean unloadTexture(final ITexture pTexture) {
        return mTexturesLoaded.remove(pTexture);
    }

    public boolean isTextureLoaded(final ITexture pTexture) {
        return mTexturesLoaded.contains(pTexture);
    }
}
