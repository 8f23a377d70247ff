// Stand-in for the libGDX Box2D class of the same name that the AndEngine Box2D extension brings (not served anywhere): written from this project's callers.
package com.badlogic.gdx.physics.box2d;

/** Which fixtures collide: A and B do when (A.categoryBits & B.maskBits) != 0 and the reverse. */
public class Filter {
    public short categoryBits = 0x0001;
    public short maskBits = -1;
}
