// Stand-in for the libGDX Box2D class of the same name that the AndEngine Box2D extension brings (not served anywhere): written from this project's callers.
package com.badlogic.gdx.physics.box2d;

public abstract class Shape {
    /** Frees the shape; a fixture made from it keeps its own copy. */
    public void dispose() {
    }
}
