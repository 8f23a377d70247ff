// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.util.ArrayList;

// While started, steps itself on the main looper every few milliseconds (so Robolectric's clock
// drives it): queued runnables, update handlers, the scene, then the camera with its HUD.
public class Engine {
    private final EngineOptions mEngineOptions;
    private final Camera mCamera;
    private Scene mScene;
    private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
    private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<>();
    private final MusicManager mMusicManager = new MusicManager();
    private final SoundManager mSoundManager = new SoundManager();
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final long mStepMilliseconds;
    private boolean mRunning;
    private long mLastStep;

    /**
     * Steps run on the main looper every mStepMilliseconds, whereas AndEngine's Engine updates on
     * its own update thread and draws frames. The elapsed time is the clock gap since the last
     * step.
     */
    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(this, mStepMilliseconds);
            long now = SystemClock.uptimeMillis();
            long elapsed = now - mLastStep;
            mLastStep = now;
            onUpdate(elapsed * 1000000L);
        }
    };

    /**
     * AndEngine's Engine has a public constructor taking only EngineOptions. This one also needs a
     * step length and can only be reached from this package, as LimitedFPSEngine does.
     */
    Engine(EngineOptions pEngineOptions, long pStepMilliseconds) {
        mEngineOptions = pEngineOptions;
        mCamera = pEngineOptions.getCamera();
        mStepMilliseconds = pStepMilliseconds;
    }

    public EngineOptions getEngineOptions() {
        return mEngineOptions;
    }

    public Scene getScene() {
        return mScene;
    }

    public void setScene(Scene pScene) {
        mScene = pScene;
    }

    public MusicManager getMusicManager() {
        return mMusicManager;
    }

    public SoundManager getSoundManager() {
        return mSoundManager;
    }

    public TextureManager getTextureManager() {
        return mTextureManager;
    }

    public FontManager getFontManager() {
        return mFontManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mVertexBufferObjectManager;
    }

    public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    public void unregisterUpdateHandler(IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.remove(pUpdateHandler);
    }

    // Runs at the start of the next step.
    public void runOnUpdateThread(Runnable pRunnable) {
        synchronized (mUpdateThreadRunnables) {
            mUpdateThreadRunnables.add(pRunnable);
        }
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            mLastStep = SystemClock.uptimeMillis();
            mHandler.postDelayed(mStep, mStepMilliseconds);
        }
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mStep);
    }

    public void onUpdate(long pNanosecondsElapsed) {
        float secondsElapsed = pNanosecondsElapsed / 1000000000f;
        Runnable[] runnables;
        synchronized (mUpdateThreadRunnables) {
            runnables = mUpdateThreadRunnables.toArray(new Runnable[0]);
            mUpdateThreadRunnables.clear();
        }
        for (Runnable runnable : runnables) {
            runnable.run();
        }
        for (IUpdateHandler handler : mUpdateHandlers.toArray(new IUpdateHandler[0])) {
            if (mUpdateHandlers.contains(handler)) {
                handler.onUpdate(secondsElapsed);
            }
        }
        if (mScene != null) {
            mScene.onUpdate(secondsElapsed);
        }
        mCamera.onUpdate(secondsElapsed);
    }

    // View pixels (y down) become camera coordinates (y up); the HUD gets them as they are, the
    // scene offset by the camera's bottom-left corner.
    public boolean onTouch(View pView, MotionEvent pMotionEvent) {
        int action;
        switch (pMotionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                action = TouchEvent.ACTION_DOWN;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                action = TouchEvent.ACTION_UP;
                break;
            default:
                action = pMotionEvent.getActionMasked();
        }
        boolean onePointer = action == TouchEvent.ACTION_DOWN || action == TouchEvent.ACTION_UP;
        int first = onePointer ? pMotionEvent.getActionIndex() : 0;
        int last = onePointer ? first : pMotionEvent.getPointerCount() - 1;
        float width = mCamera.getWidth(), height = mCamera.getHeight();
        float viewWidth = pView.getWidth() > 0 ? pView.getWidth() : width;
        float viewHeight = pView.getHeight() > 0 ? pView.getHeight() : height;
        for (int i = first; i <= last; i++) {
            float x = pMotionEvent.getX(i) * width / viewWidth;
            float y = height - pMotionEvent.getY(i) * height / viewHeight;
            onTouchEvent(x, y, action, pMotionEvent.getPointerId(i));
        }
        return true;
    }

    private void onTouchEvent(float pX, float pY, int pAction, int pPointerID) {
        HUD hud = mCamera.getHUD();
        if (hud != null && hud.onSceneTouchEvent(TouchEvent.obtain(pX, pY, pAction, pPointerID))) {
            return;
        }
        if (mScene != null) {
            mScene.onSceneTouchEvent(TouchEvent.obtain(pX + mCamera.getXMin(), pY + mCamera.getYMin(), pAction, pPointerID));
        }
    }
}
