// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.opengl.texture.atlas.bitmap.source;

/** An image to be placed on an atlas: its pixel size; it is told where it is placed. */
public interface IBitmapTextureAtlasSource {
    void setTextureX(int pTextureX);

    void setTextureY(int pTextureY);

    int getTextureWidth();

    int getTextureHeight();
}
