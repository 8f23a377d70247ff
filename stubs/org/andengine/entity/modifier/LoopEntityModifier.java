// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

// Restarts its modifier each time it finishes, pLoopCount times or (without a count) forever.
public class LoopEntityModifier implements IEntityModifier {
    private final IEntityModifier mModifier;
    private final int mLoopCount;
    private int mLoop;
    private boolean mFinished;

    public LoopEntityModifier(IEntityModifier pModifier) {
        this(pModifier, -1);
    }

    public LoopEntityModifier(IEntityModifier pModifier, int pLoopCount) {
        mModifier = pModifier;
        mLoopCount = pLoopCount;
    }

    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        float left = pSecondsElapsed;
        while (!mFinished) {
            float used = mModifier.onUpdate(left, pItem);
            left -= used;
            if (!mModifier.isFinished()) {
                break;
            }
            mFinished = ++mLoop == mLoopCount;
            if (!mFinished) {
                mModifier.reset();
                if (used == 0) {
                    break;
                }
            }
        }
        return pSecondsElapsed - left;
    }

    public void reset() {
        mModifier.reset();
        mLoop = 0;
        mFinished = false;
    }

    public boolean isFinished() {
        return mFinished;
    }
}
