// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.audio.music;

import org.andengine.audio.BaseAudioManager;

public class MusicManager extends BaseAudioManager {
}
