// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.util.modifier.ease;

// Quintic ease-out: fast at first, slowing to a stop.
public class EaseStrongOut implements IEaseFunction {
    private static final EaseStrongOut INSTANCE = new EaseStrongOut();

    public static EaseStrongOut getInstance() {
        return INSTANCE;
    }

    public float getPercentage(float pSecondsElapsed, float pDuration) {
        float t = pSecondsElapsed / pDuration - 1;
        return 1 + t * t * t * t * t;
    }
}
