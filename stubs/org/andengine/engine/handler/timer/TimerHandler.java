// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

// Calls back once pTimerSeconds have passed; with auto reset, again every pTimerSeconds.
public class TimerHandler implements IUpdateHandler {
    private final float mTimerSeconds;
    private final boolean mAutoReset;
    private final ITimerCallback mTimerCallback;
    private float mTimerSecondsElapsed;
    private boolean mTimerCallbackTriggered;

    public TimerHandler(float pTimerSeconds, ITimerCallback pTimerCallback) {
        this(pTimerSeconds, false, pTimerCallback);
    }

    public TimerHandler(float pTimerSeconds, boolean pAutoReset, ITimerCallback pTimerCallback) {
        mTimerSeconds = pTimerSeconds;
        mAutoReset = pAutoReset;
        mTimerCallback = pTimerCallback;
    }

    public void onUpdate(float pSecondsElapsed) {
        if (mAutoReset) {
            mTimerSecondsElapsed += pSecondsElapsed;
            while (mTimerSecondsElapsed >= mTimerSeconds) {
                mTimerSecondsElapsed -= mTimerSeconds;
                mTimerCallback.onTimePassed(this);
            }
        } else if (!mTimerCallbackTriggered) {
            mTimerSecondsElapsed += pSecondsElapsed;
            if (mTimerSecondsElapsed >= mTimerSeconds) {
                mTimerCallbackTriggered = true;
                mTimerCallback.onTimePassed(this);
            }
        }
    }
}
