// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

public interface IEntityModifier extends IModifier<IEntity> {
    interface IEntityModifierListener extends IModifier.IModifierListener<IEntity> {
    }
}
