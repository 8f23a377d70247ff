// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.ui.activity.BaseGameActivity;

// A plain view (nothing is drawn) that hands its touches to the engine.
public class RenderSurfaceView extends View {
    private Engine mEngine;

    public RenderSurfaceView(Context pContext) {
        super(pContext);
    }

    public void setRenderer(Engine pEngine, BaseGameActivity pRendererListener) {
        mEngine = pEngine;
    }

    @Override
    public boolean onTouchEvent(MotionEvent pMotionEvent) {
        return mEngine.onTouch(this, pMotionEvent);
    }
}
