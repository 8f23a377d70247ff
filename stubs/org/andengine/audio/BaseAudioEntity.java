// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.audio;

/** Playback state of a music or sound; playback itself is silent here. */
public abstract class BaseAudioEntity {
    protected boolean mPlaying;

    public void play() {
        mPlaying = true;
    }

    public void pause() {
        mPlaying = false;
    }

    public void resume() {
        mPlaying = true;
    }

    /** Silent playback never ends, so looping changes nothing. */
    public void setLooping(final boolean pLooping) {
    }
}
