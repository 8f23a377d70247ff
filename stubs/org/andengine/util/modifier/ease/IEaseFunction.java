// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
    float getPercentage(float pSecondsElapsed, float pDuration);
}
