// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.opengl.font;

import java.util.HashSet;
import java.util.Set;

/** Keeps the set of fonts currently loaded. */
public class FontManager {
    private final Set<Font> mFontsLoaded = new HashSet<>();

    public void loadFont(final Font pFont) {
        mFontsLoaded.add(pFont);
    }

    public void unloadFont(final Font pFont) {
        mFontsLoaded.remove(pFont);
    }
}
