// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/** A part of a texture; toString() gives the asset file name it came from. */
public interface ITextureRegion {
    float getWidth();

    float getHeight();

    ITexture getTexture();
}
