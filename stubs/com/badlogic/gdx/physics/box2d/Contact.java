// Stand-in for the libGDX Box2D class of the same name that the AndEngine Box2D extension brings (not served anywhere): written from this project's callers.
package com.badlogic.gdx.physics.box2d;

/** Two touching fixtures; made by whoever plays the physics engine's part. */
public class Contact {
    private final Fixture mFixtureA;
    private final Fixture mFixtureB;

    public Contact(final Fixture pFixtureA, final Fixture pFixtureB) {
        mFixtureA = pFixtureA;
        mFixtureB = pFixtureB;
    }

    public Fixture getFixtureA() {
        return mFixtureA;
    }

    public Fixture getFixtureB() {
        return mFixtureB;
    }
}
