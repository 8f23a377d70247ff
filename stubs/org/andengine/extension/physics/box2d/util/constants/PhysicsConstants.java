// Stand-in for the AndEngine Box2D extension class of the same name (not served anywhere): written from this project's callers.
package org.andengine.extension.physics.box2d.util.constants;

public interface PhysicsConstants {
    float PIXEL_TO_METER_RATIO_DEFAULT = 32;
}
