// Stand-in for the libGDX Box2D class of the same name that the AndEngine Box2D extension brings (not served anywhere): written from this project's callers.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class BodyDef {
    public enum BodyType {
        StaticBody, DynamicBody
    }

    public BodyType type = BodyType.StaticBody;
    /** In meters. */
    public final Vector2 position = new Vector2();
}
