// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.entity.util;

import org.andengine.engine.handler.IUpdateHandler;

// Nothing is drawn, so there are no frames to count or log.
public class FPSLogger implements IUpdateHandler {

    public void onUpdate(float pSecondsElapsed) {
    }
}
