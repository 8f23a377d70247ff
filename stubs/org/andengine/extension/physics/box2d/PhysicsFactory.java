// Stand-in for the AndEngine Box2D extension class of the same name (not served anywhere): written from this project's callers.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import org.andengine.entity.IEntity;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

/** Makes fixture defs and bodies; positions and sizes are given in pixels, vertices in meters. */
public class PhysicsFactory {
    public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction) {
        final FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = pDensity;
        fixtureDef.restitution = pElasticity;
        fixtureDef.friction = pFriction;
        return fixtureDef;
    }

    public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final float pCenterX, final float pCenterY,
                                     final float pWidth, final float pHeight, final BodyType pBodyType,
                                     final FixtureDef pFixtureDef) {
        final PolygonShape shape = new PolygonShape();
        shape.setAsBox(pWidth * 0.5f / PIXEL_TO_METER_RATIO_DEFAULT, pHeight * 0.5f / PIXEL_TO_METER_RATIO_DEFAULT);
        return createBody(pPhysicsWorld, pCenterX, pCenterY, shape, pBodyType, pFixtureDef);
    }

    /** pVertices are in meters around the entity's centre, counter-clockwise. */
    public static Body createPolygonBody(final PhysicsWorld pPhysicsWorld, final IEntity pEntity, final Vector2[] pVertices,
                                         final BodyType pBodyType, final FixtureDef pFixtureDef) {
        final PolygonShape shape = new PolygonShape();
        shape.set(pVertices);
        return createBody(pPhysicsWorld, pEntity.getX(), pEntity.getY(), shape, pBodyType, pFixtureDef);
    }

    /** Leaves pFixtureDef holding the (disposed) shape, as the library does. */
    private static Body createBody(final PhysicsWorld pPhysicsWorld, final float pCenterX, final float pCenterY,
                                   final Shape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
        final BodyDef bodyDef = new BodyDef();
        bodyDef.type = pBodyType;
        bodyDef.position.set(pCenterX / PIXEL_TO_METER_RATIO_DEFAULT, pCenterY / PIXEL_TO_METER_RATIO_DEFAULT);
        final Body body = pPhysicsWorld.createBody(bodyDef);
        pFixtureDef.shape = pShape;
        body.createFixture(pFixtureDef);
        pShape.dispose();
        return body;
    }
}
