// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.engine.options.resolutionpolicy;

// The surface fills its parent view.
public class FillResolutionPolicy {
}
