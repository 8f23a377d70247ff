// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/** An image of pTileColumns x pTileRows equal tiles, numbered row by row. */
public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
    private final int mTileCount;

    public TiledTextureRegion(final ITexture pTexture, final String pName, final float pWidth, final float pHeight,
                              final int pTileColumns, final int pTileRows) {
        super(pTexture, pName, pWidth / pTileColumns, pHeight / pTileRows);
        mTileCount = pTileColumns * pTileRows;
    }

    @Override
    public int getTileCount() {
        return mTileCount;
    }
}
