// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.engine.options;

public enum WakeLockOptions {
    SCREEN_ON
}
