// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.entity.scene.menu.item.decorator;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.menu.item.IMenuItem;

// Holds the item as its centred child, at the item's size, and scales while selected.
public class ScaleMenuItemDecorator extends Entity implements IMenuItem {
    private final IMenuItem mMenuItem;
    private final float mSelectedScale, mUnselectedScale;

    public ScaleMenuItemDecorator(IMenuItem pMenuItem, float pSelectedScale, float pUnselectedScale) {
        super(0, 0, pMenuItem.getWidth(), pMenuItem.getHeight());
        mMenuItem = pMenuItem;
        mSelectedScale = pSelectedScale;
        mUnselectedScale = pUnselectedScale;
        pMenuItem.setPosition(mWidth / 2, mHeight / 2);
        attachChild(pMenuItem);
        setScale(pUnselectedScale);
    }

    public int getID() {
        return mMenuItem.getID();
    }

    public void onSelected() {
        setScale(mSelectedScale);
        mMenuItem.onSelected();
    }

    public void onUnselected() {
        setScale(mUnselectedScale);
        mMenuItem.onUnselected();
    }
}
