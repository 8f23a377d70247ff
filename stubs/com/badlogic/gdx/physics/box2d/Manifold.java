// Stand-in for the libGDX Box2D class of the same name that the AndEngine Box2D extension brings (not served anywhere): written from this project's callers.
package com.badlogic.gdx.physics.box2d;

/** The contact points of a contact; the callers read nothing from it. */
public class Manifold {
}
