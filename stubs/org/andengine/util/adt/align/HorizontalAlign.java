// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.util.adt.align;

public enum HorizontalAlign {
    LEFT, CENTER, RIGHT
}
