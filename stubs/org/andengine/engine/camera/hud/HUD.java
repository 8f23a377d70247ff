// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

// A scene fixed to the camera: its coordinates are the camera's, from its bottom-left corner.
public class HUD extends Scene {
    public HUD() {
        setBackgroundEnabled(false);
    }
}
