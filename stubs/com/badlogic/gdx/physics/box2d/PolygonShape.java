// Stand-in for the libGDX Box2D class of the same name that the AndEngine Box2D extension brings (not served anywhere): written from this project's callers.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

/** A convex polygon in meters, relative to the body. */
public class PolygonShape extends Shape {
    private Vector2[] mVertices = new Vector2[0];

    public void set(final Vector2[] pVertices) {
        mVertices = pVertices.clone();
    }

    public void setAsBox(final float pHalfWidth, final float pHalfHeight) {
        mVertices = new Vector2[] { new Vector2(-pHalfWidth, -pHalfHeight), new Vector2(pHalfWidth, -pHalfHeight),
                new Vector2(pHalfWidth, pHalfHeight), new Vector2(-pHalfWidth, pHalfHeight) };
    }
}
