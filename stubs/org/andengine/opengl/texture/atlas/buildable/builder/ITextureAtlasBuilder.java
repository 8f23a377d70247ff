// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.opengl.texture.atlas.buildable.builder;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

import java.util.List;

public interface ITextureAtlasBuilder<S extends IBitmapTextureAtlasSource, A extends BitmapTextureAtlas> {
    /** Sets the position of every source on the atlas, or throws when they do not all fit. */
    void build(A pTextureAtlas, List<S> pSources) throws TextureAtlasBuilderException;

    class TextureAtlasBuilderException extends Exception {
        public TextureAtlasBuilderException(final String pMessage) {
            super(pMessage);
        }
    }
}
