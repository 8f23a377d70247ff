// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.engine.camera;

public class BoundCamera extends Camera {
    public BoundCamera(float pX, float pY, float pWidth, float pHeight) {
        super(pX, pY, pWidth, pHeight);
    }

    public void setBoundsEnabled(boolean pBoundsEnabled) {
        mBoundsEnabled = pBoundsEnabled;
        setCenter(getCenterX(), getCenterY());
    }
}
