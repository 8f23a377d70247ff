// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.opengl.util;

// Nothing is rendered, so there is no GL state to change.
public class GLState {
    public void enableDither() {
    }
}
