// Stand-in for the AndEngine Box2D extension class of the same name (not served anywhere): written from this project's callers.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;

import org.andengine.engine.handler.IUpdateHandler;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Keeps bodies, connectors and the contact listener. Each step moves every active body by its velocity
 * (dynamic bodies also gain gravity; static ones keep none), then updates the connected entities. There is no collision detection:
 * contacts come from whoever plays the physics engine's part, through getContactListener().
 */
public class PhysicsWorld implements IUpdateHandler {
    private final Vector2 mGravity = new Vector2();
    private final ArrayList<Body> mBodies = new ArrayList<>();
    private final ArrayList<PhysicsConnector> mPhysicsConnectors = new ArrayList<>();
    private ContactListener mContactListener;

    public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep) {
        setGravity(pGravity);
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        for (final Body body : new ArrayList<>(mBodies)) {
            if (body.isActive()) {
                final Vector2 velocity = body.getLinearVelocity();
                if (body.getType() == BodyDef.BodyType.DynamicBody) {
                    velocity.set(velocity.x + mGravity.x * pSecondsElapsed, velocity.y + mGravity.y * pSecondsElapsed);
                }
                final Vector2 position = body.getPosition();
                body.setTransform(position.x + velocity.x * pSecondsElapsed, position.y + velocity.y * pSecondsElapsed,
                        body.getAngle());
            }
        }
        for (final PhysicsConnector connector : new ArrayList<>(mPhysicsConnectors)) {
            connector.onUpdate(pSecondsElapsed);
        }
    }

    /** Connectors keep no state to reset. */
    public void reset() {
    }

    public Body createBody(final BodyDef pBodyDef) {
        final Body body = new Body(pBodyDef);
        mBodies.add(body);
        return body;
    }

    public void destroyBody(final Body pBody) {
        mBodies.remove(pBody);
    }

    /** Iterates over a copy, so bodies may be destroyed meanwhile. */
    public Iterator<Body> getBodies() {
        return new ArrayList<>(mBodies).iterator();
    }

    public void setGravity(final Vector2 pGravity) {
        mGravity.set(pGravity.x, pGravity.y);
    }

    /** No forces are kept. */
    public void clearForces() {
    }

    public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
        mPhysicsConnectors.add(pPhysicsConnector);
    }

    public void clearPhysicsConnectors() {
        mPhysicsConnectors.clear();
    }

    public ContactListener getContactListener() {
        return mContactListener;
    }

    public void setContactListener(final ContactListener pContactListener) {
        mContactListener = pContactListener;
    }

    public void dispose() {
        mBodies.clear();
        mPhysicsConnectors.clear();
    }
}
