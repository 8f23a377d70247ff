// Stand-in for the libGDX Box2D class of the same name that the AndEngine Box2D extension brings (not served anywhere): written from this project's callers.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

/** A circle in meters, its centre relative to the body. */
public class CircleShape extends Shape {
    private float mRadius;
    private final Vector2 mPosition = new Vector2();

    public void setRadius(final float pRadius) {
        mRadius = pRadius;
    }

    public void setPosition(final Vector2 pPosition) {
        mPosition.set(pPosition.x, pPosition.y);
    }
}
