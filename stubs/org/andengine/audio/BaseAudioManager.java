// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.audio;

/** Holds the master volume that the game's sound settings set. */
public abstract class BaseAudioManager {
    private float mMasterVolume = 1;

    public float getMasterVolume() {
        return mMasterVolume;
    }

    public void setMasterVolume(final float pMasterVolume) {
        mMasterVolume = pMasterVolume;
    }
}
