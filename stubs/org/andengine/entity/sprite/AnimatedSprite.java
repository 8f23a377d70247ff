// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.util.Arrays;

// Shows tiles 0, 1, ... each for its frame duration in milliseconds, looping.
public class AnimatedSprite extends TiledSprite {
    private long[] mFrameDurations;
    private long mAnimationDuration;
    private float mElapsedMillis;
    private boolean mAnimationRunning;

    public AnimatedSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    public AnimatedSprite(float pX, float pY, float pWidth, float pHeight, ITiledTextureRegion pTiledTextureRegion,
            VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    /**
     * Only endless looping is offered; AndEngine's AnimatedSprite also has animate overloads
     * taking a loop flag or count and an animation listener.
     */
    public void animate(long pFrameDurationEach) {
        long[] frameDurations = new long[getTileCount()];
        Arrays.fill(frameDurations, pFrameDurationEach);
        animate(frameDurations);
    }

    public void animate(long[] pFrameDurations) {
        mFrameDurations = pFrameDurations;
        mAnimationDuration = 0;
        for (long duration : pFrameDurations) {
            mAnimationDuration += duration;
        }
        mElapsedMillis = 0;
        mAnimationRunning = true;
        setCurrentTileIndex(0);
    }

    public void stopAnimation() {
        mAnimationRunning = false;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        if (mAnimationRunning) {
            mElapsedMillis = (mElapsedMillis + pSecondsElapsed * 1000) % mAnimationDuration;
            float left = mElapsedMillis;
            int frame = 0;
            while (frame < mFrameDurations.length - 1 && left >= mFrameDurations[frame]) {
                left -= mFrameDurations[frame];
                frame++;
            }
            setCurrentTileIndex(frame);
        }
        super.onManagedUpdate(pSecondsElapsed);
    }
}
