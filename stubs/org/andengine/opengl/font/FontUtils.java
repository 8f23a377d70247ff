// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.opengl.font;

import android.graphics.Paint;

public class FontUtils {
    /** The width in pixels of pText drawn with pFont. */
    public static float measureText(final IFont pFont, final CharSequence pText) {
        final Font font = (Font) pFont;
        final Paint paint = new Paint();
        paint.setTypeface(font.mTypeface);
        paint.setTextSize(font.mSize);
        return paint.measureText(pText.toString());
    }
}
