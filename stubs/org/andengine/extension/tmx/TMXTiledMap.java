// Stand-in for the AndEngine TMX extension class of the same name (not served anywhere): written from this project's callers.
package org.andengine.extension.tmx;

import java.util.ArrayList;

/** A tile map; nothing loads one here, so it has no tile sets. */
public class TMXTiledMap {
    private final ArrayList<TMXTileSet> mTMXTileSets = new ArrayList<>();

    public ArrayList<TMXTileSet> getTMXTileSets() {
        return mTMXTileSets;
    }
}
