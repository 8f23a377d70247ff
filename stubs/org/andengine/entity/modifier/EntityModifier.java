// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

// Moves a value from pFrom to pTo over pDuration seconds (eased if given), telling its listener
// when it starts and finishes.
public abstract class EntityModifier implements IEntityModifier {
    private final float mDuration, mFrom, mTo;
    /**
     * A single listener fixed at construction; AndEngine's modifiers also let listeners be added
     * and removed afterwards.
     */
    private final IEntityModifierListener mListener;
    private final IEaseFunction mEaseFunction;
    private float mSecondsElapsed;
    private boolean mStarted, mFinished;

    protected EntityModifier(float pDuration, float pFrom, float pTo, IEntityModifierListener pListener,
            IEaseFunction pEaseFunction) {
        mDuration = pDuration;
        mFrom = pFrom;
        mTo = pTo;
        mListener = pListener;
        mEaseFunction = pEaseFunction;
    }

    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        if (mFinished) {
            return 0;
        }
        if (!mStarted) {
            mStarted = true;
            if (mListener != null) {
                mListener.onModifierStarted(this, pItem);
            }
        }
        float remaining = mDuration - mSecondsElapsed;
        float used = Math.min(pSecondsElapsed, remaining);
        mSecondsElapsed = used == remaining ? mDuration : mSecondsElapsed + used;
        mFinished = mSecondsElapsed >= mDuration;
        float percentage = mFinished ? 1
                : mEaseFunction == null ? mSecondsElapsed / mDuration : mEaseFunction.getPercentage(mSecondsElapsed, mDuration);
        onSetValue(pItem, mFrom + (mTo - mFrom) * percentage);
        if (mFinished && mListener != null) {
            mListener.onModifierFinished(this, pItem);
        }
        return used;
    }

    protected abstract void onSetValue(IEntity pItem, float pValue);

    public void reset() {
        mSecondsElapsed = 0;
        mStarted = false;
        mFinished = false;
    }

    public boolean isFinished() {
        return mFinished;
    }
}
