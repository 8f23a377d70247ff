// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.opengl.font;

public interface IFont {
    float getLineHeight();
}
