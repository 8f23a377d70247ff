// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.audio.music;

import org.andengine.audio.BaseAudioEntity;

public class Music extends BaseAudioEntity {
    public boolean isPlaying() {
        return mPlaying;
    }

    /** Silent playback has no position to move. */
    public void seekTo(final int pMilliseconds) {
    }
}
