// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.entity.util;

import org.andengine.engine.handler.IUpdateHandler;

// Counts frames and seconds; nothing is logged.
public class FPSLogger implements IUpdateHandler {
    private int mFrames;
    private float mSecondsElapsed;

    public void onUpdate(float pSecondsElapsed) {
        mFrames++;
        mSecondsElapsed += pSecondsElapsed;
    }

    public void reset() {
        mFrames = 0;
        mSecondsElapsed = 0;
    }

    public float getFPS() {
        return mFrames / mSecondsElapsed;
    }
}
