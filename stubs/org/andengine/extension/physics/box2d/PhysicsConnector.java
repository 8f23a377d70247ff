// Stand-in for the AndEngine Box2D extension class of the same name (not served anywhere): written from this project's callers.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

/** Keeps an entity on its body: centre at the body's position in pixels, rotation from its angle. */
public class PhysicsConnector implements IUpdateHandler {
    private final IEntity mEntity;
    private final Body mBody;
    private final boolean mUpdatePosition;
    private final boolean mUpdateRotation;

    public PhysicsConnector(final IEntity pEntity, final Body pBody) {
        this(pEntity, pBody, true, true);
    }

    public PhysicsConnector(final IEntity pEntity, final Body pBody, final boolean pUpdatePosition,
                            final boolean pUpdateRotation) {
        mEntity = pEntity;
        mBody = pBody;
        mUpdatePosition = pUpdatePosition;
        mUpdateRotation = pUpdateRotation;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        if (mUpdatePosition) {
            final Vector2 position = mBody.getPosition();
            mEntity.setPosition(position.x * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
                    position.y * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
        }
        if (mUpdateRotation) {
            // Box2D turns counter-clockwise, entities clockwise.
            mEntity.setRotation((float) -Math.toDegrees(mBody.getAngle()));
        }
    }
}
