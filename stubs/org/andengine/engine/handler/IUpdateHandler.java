// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.engine.handler;

public interface IUpdateHandler {
    void onUpdate(float pSecondsElapsed);
}
