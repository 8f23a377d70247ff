// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.entity.scene.menu.item;

import org.andengine.entity.IEntity;

public interface IMenuItem extends IEntity {
    int getID();

    void onSelected();

    void onUnselected();
}
