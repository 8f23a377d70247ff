// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.opengl.texture;

public interface ITexture {
    void load();

    void unload();
}
