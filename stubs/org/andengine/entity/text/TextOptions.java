// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.entity.text;

import org.andengine.util.adt.align.HorizontalAlign;

// Texts are not wrapped: the wrap settings only match the signature.
public class TextOptions {
    final HorizontalAlign mHorizontalAlign;

    public TextOptions() {
        this(HorizontalAlign.LEFT);
    }

    public TextOptions(HorizontalAlign pHorizontalAlign) {
        mHorizontalAlign = pHorizontalAlign;
    }

    public TextOptions(AutoWrap pAutoWrap, float pAutoWrapWidth, HorizontalAlign pHorizontalAlign) {
        this(pHorizontalAlign);
    }
}
