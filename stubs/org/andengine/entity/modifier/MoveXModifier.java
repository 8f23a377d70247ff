// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class MoveXModifier extends EntityModifier {
    public MoveXModifier(float pDuration, float pFromX, float pToX, IEntityModifierListener pListener,
            IEaseFunction pEaseFunction) {
        super(pDuration, pFromX, pToX, pListener, pEaseFunction);
    }

    @Override
    protected void onSetValue(IEntity pItem, float pValue) {
        pItem.setX(pValue);
    }
}
