// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.opengl.texture;

public class TextureOptions {
    public static final TextureOptions NEAREST = new TextureOptions();
    public static final TextureOptions BILINEAR = new TextureOptions();
    public static final TextureOptions REPEATING_BILINEAR = new TextureOptions();
    public static final TextureOptions DEFAULT = NEAREST;

    private TextureOptions() {
    }
}
