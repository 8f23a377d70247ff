// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class DelayModifier extends EntityModifier {
    public DelayModifier(float pDuration) {
        super(pDuration, 0, 0, null, null);
    }

    @Override
    protected void onSetValue(IEntity pItem, float pValue) {
    }
}
