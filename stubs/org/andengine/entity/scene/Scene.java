// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.input.touch.TouchEvent;

import java.util.ArrayList;
import java.util.HashMap;

public class Scene extends Entity {
    private Scene mParentScene, mChildScene;
    private boolean mChildSceneModalUpdate, mChildSceneModalTouch;
    /**
     * The background flag is stored but read nowhere, unlike AndEngine's Scene, which draws its
     * background only while it is enabled.
     */
    private boolean mBackgroundEnabled = true, mTouchAreaBindingOnActionDownEnabled;
    private final ArrayList<IEntity> mTouchAreas = new ArrayList<>();
    // pointer id -> the touch area that took its ACTION_DOWN
    private final HashMap<Integer, IEntity> mBoundTouchAreas = new HashMap<>();

    public void setBackgroundEnabled(boolean pEnabled) {
        mBackgroundEnabled = pEnabled;
    }

    public Scene getChildScene() {
        return mChildScene;
    }

    public void setChildScene(Scene pChildScene) {
        setChildScene(pChildScene, false, false, false);
    }

    // Nothing is drawn, so pModalDraw only matches the signature.
    public void setChildScene(Scene pChildScene, boolean pModalDraw, boolean pModalUpdate, boolean pModalTouch) {
        pChildScene.mParentScene = this;
        mChildScene = pChildScene;
        mChildSceneModalUpdate = pModalUpdate;
        mChildSceneModalTouch = pModalTouch;
    }

    public void clearChildScene() {
        mChildScene = null;
    }

    public void back() {
        clearChildScene();
        if (mParentScene != null) {
            mParentScene.clearChildScene();
            mParentScene = null;
        }
    }

    public void registerTouchArea(IEntity pTouchArea) {
        mTouchAreas.add(pTouchArea);
    }

    public boolean unregisterTouchArea(IEntity pTouchArea) {
        return mTouchAreas.remove(pTouchArea);
    }

    public void clearTouchAreas() {
        mTouchAreas.clear();
    }

    public void setTouchAreaBindingOnActionDownEnabled(boolean pEnabled) {
        mTouchAreaBindingOnActionDownEnabled = pEnabled;
        if (!pEnabled) {
            mBoundTouchAreas.clear();
        }
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        Scene childScene = mChildScene;
        if (childScene == null || !mChildSceneModalUpdate) {
            super.onManagedUpdate(pSecondsElapsed);
        }
        if (childScene != null) {
            childScene.onUpdate(pSecondsElapsed);
        }
    }

    // The child scene first; then the bound area and the touch areas (last registered first).
    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        Scene childScene = mChildScene;
        if (childScene != null) {
            if (childScene.onSceneTouchEvent(pSceneTouchEvent)) {
                return true;
            }
            if (mChildSceneModalTouch) {
                return false;
            }
        }
        int pointerID = pSceneTouchEvent.getPointerID();
        if (mTouchAreaBindingOnActionDownEnabled && !pSceneTouchEvent.isActionDown()) {
            IEntity bound = pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()
                    ? mBoundTouchAreas.remove(pointerID) : mBoundTouchAreas.get(pointerID);
            if (bound != null && onAreaTouchEvent(pSceneTouchEvent, bound)) {
                return true;
            }
        }
        IEntity[] touchAreas = mTouchAreas.toArray(new IEntity[0]);
        for (int i = touchAreas.length - 1; i >= 0; i--) {
            IEntity touchArea = touchAreas[i];
            if (touchArea.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())
                    && onAreaTouchEvent(pSceneTouchEvent, touchArea)) {
                if (mTouchAreaBindingOnActionDownEnabled && pSceneTouchEvent.isActionDown()) {
                    mBoundTouchAreas.put(pointerID, touchArea);
                }
                return true;
            }
        }
        // Unhandled touches end here; AndEngine's Scene would next pass them to its scene touch
        // listener, which this stub does not have.
        return false;
    }

    protected boolean onAreaTouchEvent(TouchEvent pSceneTouchEvent, IEntity pTouchArea) {
        float[] local = pTouchArea.convertSceneCoordinatesToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
        return pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
    }
}
