// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

// Tile 0 normal, 1 pressed (as far as the region has tiles).
public class ButtonSprite extends TiledSprite {
    private boolean mPressed;

    public ButtonSprite(float pX, float pY, ITextureRegion pNormalTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pNormalTextureRegion.getWidth(), pNormalTextureRegion.getHeight(), pNormalTextureRegion, 1, pVertexBufferObjectManager);
    }

    public ButtonSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    // Pressed on down, normal again when cancelled, off the button or released.
    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown()) {
            setPressed(true);
        } else if (pSceneTouchEvent.isActionCancel() || !contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
            setPressed(false);
        } else if (pSceneTouchEvent.isActionUp() && mPressed) {
            setPressed(false);
        }
        return true;
    }

    private void setPressed(boolean pPressed) {
        mPressed = pPressed;
        showState(pPressed ? 1 : 0);
    }

    private void showState(int pTileIndex) {
        setCurrentTileIndex(Math.min(pTileIndex, getTileCount() - 1));
    }
}
