// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

// Runs its modifiers one after another, handing time left over by one to the next.
public class SequenceEntityModifier implements IEntityModifier {
    private final IEntityModifier[] mModifiers;
    private int mCurrent;
    private boolean mFinished;

    public SequenceEntityModifier(IEntityModifier... pModifiers) {
        mModifiers = pModifiers;
    }

    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        float left = pSecondsElapsed;
        while (!mFinished) {
            IEntityModifier modifier = mModifiers[mCurrent];
            left -= modifier.onUpdate(left, pItem);
            if (!modifier.isFinished()) {
                break;
            }
            mFinished = ++mCurrent == mModifiers.length;
        }
        return pSecondsElapsed - left;
    }

    public void reset() {
        for (IEntityModifier modifier : mModifiers) {
            modifier.reset();
        }
        mCurrent = 0;
        mFinished = false;
    }

    public boolean isFinished() {
        return mFinished;
    }
}
