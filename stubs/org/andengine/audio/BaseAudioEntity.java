// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.audio;

/** Playback state of a music or sound; playback itself is silent here. */
public abstract class BaseAudioEntity {
    private final BaseAudioManager mAudioManager;
    protected boolean mPlaying;
    private boolean mLooping;
    private float mVolume = 1;
    private boolean mReleased;

    protected BaseAudioEntity(final BaseAudioManager pAudioManager) {
        mAudioManager = pAudioManager;
    }

    public void play() {
        mPlaying = true;
    }

    public void pause() {
        mPlaying = false;
    }

    public void resume() {
        mPlaying = true;
    }

    public void stop() {
        mPlaying = false;
    }

    public boolean isLooping() {
        return mLooping;
    }

    public void setLooping(final boolean pLooping) {
        mLooping = pLooping;
    }

    public void setVolume(final float pVolume) {
        mVolume = pVolume;
    }

    /** The volume scaled by the manager's master volume. */
    public float getActualVolume() {
        return mVolume * mAudioManager.getMasterVolume();
    }

    public void release() {
        mPlaying = false;
        mReleased = true;
    }

    public boolean isReleased() {
        return mReleased;
    }
}
