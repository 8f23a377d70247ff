// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.opengl.texture.region;

/** A region cut into equal tiles; getWidth/getHeight give one tile's size. */
public interface ITiledTextureRegion extends ITextureRegion {
    int getTileCount();
}
