// Stand-in for the libGDX Box2D class of the same name that the AndEngine Box2D extension brings (not served anywhere): written from this project's callers.
package com.badlogic.gdx.physics.box2d;

public class FixtureDef {
    public Shape shape;
    public float friction = 0.2f;
    public float restitution = 0;
    public float density = 0;
    public boolean isSensor = false;
    public final Filter filter = new Filter();
}
