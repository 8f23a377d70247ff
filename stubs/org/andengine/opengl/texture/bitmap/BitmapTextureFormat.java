// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.opengl.texture.bitmap;

public enum BitmapTextureFormat {
    RGBA_8888, RGB_565, RGBA_4444
}
