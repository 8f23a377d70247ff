// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.opengl.texture;

/** Nothing is rendered, so loading or unloading a texture keeps nothing. */
public class TextureManager {

    public void loadTexture(final ITexture pTexture) {
    }

    public void unloadTexture(final ITexture pTexture) {
    }
}
