// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveYModifier extends EntityModifier {
    public MoveYModifier(float pDuration, float pFromY, float pToY) {
        this(pDuration, pFromY, pToY, null);
    }

    public MoveYModifier(float pDuration, float pFromY, float pToY, IEntityModifierListener pListener) {
        super(pDuration, pFromY, pToY, pListener, null);
    }

    @Override
    protected void onSetValue(IEntity pItem, float pValue) {
        pItem.setY(pValue);
    }
}
