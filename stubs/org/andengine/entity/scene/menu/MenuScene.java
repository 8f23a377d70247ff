// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.entity.scene.menu;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;

import java.util.ArrayList;

public class MenuScene extends Scene {
    private final Camera mCamera;
    private final ArrayList<IMenuItem> mMenuItems = new ArrayList<>();
    private IOnMenuItemClickListener mOnMenuItemClickListener;
    private IMenuItem mSelectedMenuItem;

    public MenuScene(Camera pCamera) {
        mCamera = pCamera;
    }

    public void addMenuItem(IMenuItem pMenuItem) {
        mMenuItems.add(pMenuItem);
        attachChild(pMenuItem);
        registerTouchArea(pMenuItem);
    }

    public void setOnMenuItemClickListener(IOnMenuItemClickListener pListener) {
        mOnMenuItemClickListener = pListener;
    }

    // Lays the items out in one column, centred on the camera's size, first item on top.
    public void buildAnimations() {
        // Places the items at once; AndEngine's MenuScene hands this layout, and any animation of
        // it, to its menu scene animator instead.
        float height = 0;
        for (IMenuItem item : mMenuItems) {
            height += item.getHeight();
        }
        float top = (mCamera.getHeight() + height) / 2;
        for (IMenuItem item : mMenuItems) {
            item.setPosition(mCamera.getWidth() / 2, top - item.getHeight() / 2);
            top -= item.getHeight();
        }
    }

    @Override
    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        boolean handled = super.onSceneTouchEvent(pSceneTouchEvent);
        if (!handled) {
            select(null);
        }
        return handled;
    }

    // A press or move selects the item; a release on it clicks it.
    @Override
    protected boolean onAreaTouchEvent(TouchEvent pSceneTouchEvent, IEntity pTouchArea) {
        IMenuItem item = (IMenuItem) pTouchArea;
        if (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove()) {
            select(item);
            return true;
        }
        select(null);
        if (pSceneTouchEvent.isActionUp() && mOnMenuItemClickListener != null) {
            float[] local = item.convertSceneCoordinatesToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
            return mOnMenuItemClickListener.onMenuItemClicked(this, item, local[0], local[1]);
        }
        return true;
    }

    private void select(IMenuItem pMenuItem) {
        if (mSelectedMenuItem != pMenuItem) {
            if (mSelectedMenuItem != null) {
                mSelectedMenuItem.onUnselected();
            }
            mSelectedMenuItem = pMenuItem;
            if (pMenuItem != null) {
                pMenuItem.onSelected();
            }
        }
    }

    public interface IOnMenuItemClickListener {
        boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY);
    }
}
