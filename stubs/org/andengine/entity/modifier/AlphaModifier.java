// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class AlphaModifier extends EntityModifier {
    public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha) {
        super(pDuration, pFromAlpha, pToAlpha, null, null);
    }

    @Override
    protected void onSetValue(IEntity pItem, float pValue) {
        pItem.setAlpha(pValue);
    }
}
