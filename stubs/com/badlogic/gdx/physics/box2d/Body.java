// Stand-in for the libGDX Box2D class of the same name that the AndEngine Box2D extension brings (not served anywhere): written from this project's callers.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

/** A body in meters and radians; PhysicsWorld moves it by its velocity each step. */
public class Body {
    private final BodyDef.BodyType mType;
    private final Vector2 mPosition = new Vector2();
    private float mAngle;
    private final Vector2 mLinearVelocity = new Vector2();
    private boolean mActive = true;
    private Object mUserData;
    private final ArrayList<Fixture> mFixtures = new ArrayList<>();

    public Body(final BodyDef pBodyDef) {
        mType = pBodyDef.type;
        mPosition.set(pBodyDef.position.x, pBodyDef.position.y);
    }

    public Fixture createFixture(final FixtureDef pFixtureDef) {
        final Fixture fixture = new Fixture(this, pFixtureDef);
        mFixtures.add(fixture);
        return fixture;
    }

    public ArrayList<Fixture> getFixtureList() {
        return mFixtures;
    }

    public BodyDef.BodyType getType() {
        return mType;
    }

    public Vector2 getPosition() {
        return mPosition;
    }

    public float getAngle() {
        return mAngle;
    }

    public void setTransform(final float pX, final float pY, final float pAngle) {
        mPosition.set(pX, pY);
        mAngle = pAngle;
    }

    public Vector2 getLinearVelocity() {
        return mLinearVelocity;
    }

    public void setLinearVelocity(final Vector2 pVelocity) {
        setLinearVelocity(pVelocity.x, pVelocity.y);
    }

    /** A static body never moves: it keeps no velocity. */
    public void setLinearVelocity(final float pX, final float pY) {
        if (mType == BodyDef.BodyType.StaticBody) {
            return;
        }
        mLinearVelocity.set(pX, pY);
    }

    public boolean isActive() {
        return mActive;
    }

    public void setActive(final boolean pActive) {
        mActive = pActive;
    }

    public Object getUserData() {
        return mUserData;
    }

    public void setUserData(final Object pUserData) {
        mUserData = pUserData;
    }
}
