// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

// Steps pFramesPerSecond times a second.
public class LimitedFPSEngine extends Engine {
    public LimitedFPSEngine(EngineOptions pEngineOptions, int pFramesPerSecond) {
        super(pEngineOptions, 1000 / pFramesPerSecond);
    }
}
