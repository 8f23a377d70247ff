// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.entity.text.exception.OutOfCharactersException;
import org.andengine.opengl.font.FontUtils;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;

// Holds at most as many characters as its first string (or the given maximum); its size is
// the widest line by the font and one line height per line.
public class Text extends Entity {
    private final IFont mFont;
    private final int mCharactersMaximum;
    private final TextOptions mTextOptions;
    private CharSequence mText;

    public Text(float pX, float pY, IFont pFont, CharSequence pText, VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pFont, pText, new TextOptions(), pVertexBufferObjectManager);
    }

    public Text(float pX, float pY, IFont pFont, CharSequence pText, TextOptions pTextOptions,
            VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pFont, pText, pText.length(), pTextOptions, pVertexBufferObjectManager);
    }

    public Text(float pX, float pY, IFont pFont, CharSequence pText, int pCharactersMaximum,
            TextOptions pTextOptions, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY);
        mFont = pFont;
        mCharactersMaximum = pCharactersMaximum;
        mTextOptions = pTextOptions;
        setText(pText);
    }

    public CharSequence getText() {
        return mText;
    }

    public void setText(CharSequence pText) {
        if (pText.length() > mCharactersMaximum) {
            throw new OutOfCharactersException("Characters: maximum: '" + mCharactersMaximum + "' required: '" + pText.length() + "'.");
        }
        mText = pText;
        String[] lines = pText.toString().split("\n", -1);
        float width = 0;
        for (String line : lines) {
            width = Math.max(width, FontUtils.measureText(mFont, line));
        }
        mWidth = width;
        mHeight = lines.length * mFont.getLineHeight();
    }
}
