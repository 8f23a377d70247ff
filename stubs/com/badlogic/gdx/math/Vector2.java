// Stand-in for the libGDX class of the same name that the AndEngine Box2D extension brings (not served anywhere): written from this project's callers.
package com.badlogic.gdx.math;

public class Vector2 {
    public float x;
    public float y;

    public Vector2() {
    }

    public Vector2(final float x, final float y) {
        this.x = x;
        this.y = y;
    }

    public Vector2 set(final float x, final float y) {
        this.x = x;
        this.y = y;
        return this;
    }
}
