// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.opengl.texture.atlas.buildable.builder;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Packs sources into the atlas by splitting free rectangles (largest first). Each source takes its size plus
 * padding on every side and spacing after it; the atlas keeps a border on every side.
 */
public class BlackPawnTextureAtlasBuilder<S extends IBitmapTextureAtlasSource, A extends BitmapTextureAtlas> implements ITextureAtlasBuilder<S, A> {
    private final int mBorderSpacing;
    private final int mSourceSpacing;
    private final int mSourcePadding;

    public BlackPawnTextureAtlasBuilder(final int pTextureAtlasBorderSpacing, final int pTextureAtlasSourceSpacing,
                                        final int pTextureAtlasSourcePadding) {
        mBorderSpacing = pTextureAtlasBorderSpacing;
        mSourceSpacing = pTextureAtlasSourceSpacing;
        mSourcePadding = pTextureAtlasSourcePadding;
    }

    @Override
    public void build(final A pTextureAtlas, final List<S> pSources) throws TextureAtlasBuilderException {
        final List<S> sorted = new ArrayList<>(pSources);
        // Sorts by area, largest first, whereas AndEngine's builder orders by width, then height,
        // so placements can differ.
        sorted.sort((a, b) -> b.getTextureWidth() * b.getTextureHeight() - a.getTextureWidth() * a.getTextureHeight());
        final Node root = new Node(0, 0, pTextureAtlas.getWidth() - 2 * mBorderSpacing + mSourceSpacing,
                pTextureAtlas.getHeight() - 2 * mBorderSpacing + mSourceSpacing);
        for (final S source : sorted) {
            final Node node = root.insert(source.getTextureWidth() + 2 * mSourcePadding + mSourceSpacing,
                    source.getTextureHeight() + 2 * mSourcePadding + mSourceSpacing);
            if (node == null) {
                throw new TextureAtlasBuilderException("Could not place '" + source + "' (" + source.getTextureWidth()
                        + "x" + source.getTextureHeight() + ") on the " + pTextureAtlas.getWidth() + "x"
                        + pTextureAtlas.getHeight() + " atlas.");
            }
            // Only tells each source its position; AndEngine's builder also adds the source to the
            // atlas so that it is drawn.
            source.setTextureX(mBorderSpacing + node.mX + mSourcePadding);
            source.setTextureY(mBorderSpacing + node.mY + mSourcePadding);
        }
    }

    private static class Node {
        final int mX, mY, mWidth, mHeight;
        Node mChildA, mChildB;
        boolean mOccupied;

        Node(final int pX, final int pY, final int pWidth, final int pHeight) {
            mX = pX;
            mY = pY;
            mWidth = pWidth;
            mHeight = pHeight;
        }

        Node insert(final int pWidth, final int pHeight) {
            if (mChildA != null) {
                final Node node = mChildA.insert(pWidth, pHeight);
                return node != null ? node : mChildB.insert(pWidth, pHeight);
            }
            if (mOccupied || pWidth > mWidth || pHeight > mHeight) {
                return null;
            }
            if (pWidth == mWidth && pHeight == mHeight) {
                mOccupied = true;
                return this;
            }
            if (mWidth - pWidth > mHeight - pHeight) {
                mChildA = new Node(mX, mY, pWidth, mHeight);
                mChildB = new Node(mX + pWidth, mY, mWidth - pWidth, mHeight);
            } else {
                mChildA = new Node(mX, mY, mWidth, pHeight);
                mChildB = new Node(mX, mY + pHeight, mWidth, mHeight - pHeight);
            }
            return mChildA.insert(pWidth, pHeight);
        }
    }
}
