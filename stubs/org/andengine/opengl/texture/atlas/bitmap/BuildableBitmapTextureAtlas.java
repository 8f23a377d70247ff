// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;

import java.util.ArrayList;

/** An atlas whose images are collected first and placed by build(). */
public class BuildableBitmapTextureAtlas extends BitmapTextureAtlas {
    private final ArrayList<IBitmapTextureAtlasSource> mSourcesToPlace = new ArrayList<>();

    public BuildableBitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight,
                                       final BitmapTextureFormat pBitmapTextureFormat, final TextureOptions pTextureOptions) {
        super(pTextureManager, pWidth, pHeight, pBitmapTextureFormat, pTextureOptions);
    }

    void addTextureAtlasSource(final IBitmapTextureAtlasSource pSource) {
        mSourcesToPlace.add(pSource);
    }

    /** Places every source added since the last successful build. */
    public void build(final ITextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> pBuilder) throws TextureAtlasBuilderException {
        pBuilder.build(this, mSourcesToPlace);
        mSourcesToPlace.clear();
    }
}
