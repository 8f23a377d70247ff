// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

// Turns the entity by pRotation degrees over pDuration, from wherever it is.
public class RotationByModifier extends EntityModifier {
    private float mApplied;

    public RotationByModifier(float pDuration, float pRotation) {
        super(pDuration, 0, pRotation, null, null);
    }

    @Override
    protected void onSetValue(IEntity pItem, float pValue) {
        pItem.setRotation(pItem.getRotation() + pValue - mApplied);
        mApplied = pValue;
    }

    @Override
    public void reset() {
        super.reset();
        mApplied = 0;
    }
}
