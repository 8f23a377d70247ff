// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;

// With bounds enabled (BoundCamera) the camera stays inside them, centred on them if they are smaller.
public class Camera {
    /**
     * Keeps the view as edges of a fixed size: setCenter shifts all four by one offset, first
     * clamped while bounds are on, so bounds 0 to 1000 and width 800 turn a centre of 100 into
     * 400.
     */
    private float mXMin, mXMax, mYMin, mYMax;
    private float mBoundsXMin, mBoundsYMin, mBoundsXMax, mBoundsYMax;
    protected boolean mBoundsEnabled;
    private HUD mHUD;
    private IEntity mChaseEntity;

    public Camera(float pX, float pY, float pWidth, float pHeight) {
        mXMin = pX;
        mXMax = pX + pWidth;
        mYMin = pY;
        mYMax = pY + pHeight;
    }

    public float getXMin() {
        return mXMin;
    }

    public float getYMin() {
        return mYMin;
    }

    public float getWidth() {
        return mXMax - mXMin;
    }

    public float getHeight() {
        return mYMax - mYMin;
    }

    public float getCenterX() {
        return (mXMin + mXMax) / 2;
    }

    public float getCenterY() {
        return (mYMin + mYMax) / 2;
    }

    public void setCenter(float pCenterX, float pCenterY) {
        float x = mBoundsEnabled ? limit(pCenterX, mBoundsXMin, mBoundsXMax, getWidth()) : pCenterX;
        float y = mBoundsEnabled ? limit(pCenterY, mBoundsYMin, mBoundsYMax, getHeight()) : pCenterY;
        float dX = x - getCenterX(), dY = y - getCenterY();
        mXMin += dX;
        mXMax += dX;
        mYMin += dY;
        mYMax += dY;
    }

    private static float limit(float pCenter, float pMin, float pMax, float pSize) {
        if (pMax - pMin < pSize) {
            return (pMin + pMax) / 2;
        }
        return Math.max(pMin + pSize / 2, Math.min(pMax - pSize / 2, pCenter));
    }

    public void setBounds(float pBoundsXMin, float pBoundsYMin, float pBoundsXMax, float pBoundsYMax) {
        mBoundsXMin = pBoundsXMin;
        mBoundsYMin = pBoundsYMin;
        mBoundsXMax = pBoundsXMax;
        mBoundsYMax = pBoundsYMax;
        setCenter(getCenterX(), getCenterY());
    }

    public HUD getHUD() {
        return mHUD;
    }

    public void setHUD(HUD pHUD) {
        mHUD = pHUD;
    }

    public void setChaseEntity(IEntity pChaseEntity) {
        mChaseEntity = pChaseEntity;
    }

    // The HUD updates with the camera, and the centre follows the chased entity's centre.
    public void onUpdate(float pSecondsElapsed) {
        if (mHUD != null) {
            mHUD.onUpdate(pSecondsElapsed);
        }
        if (mChaseEntity != null) {
            float[] center = mChaseEntity.convertLocalCoordinatesToSceneCoordinates(mChaseEntity.getWidth() / 2, mChaseEntity.getHeight() / 2);
            setCenter(center[0], center[1]);
        }
    }
}
