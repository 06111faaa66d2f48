/* Stand-in for the AndEngine game engine (no registry serves it): only what the game calls. */
package org.andengine.audio.sound;

import android.media.SoundPool;

/**
 * Present when the engine options ask for sound: holds the pool that plays the sounds.
 */
public class SoundManager {
	final SoundPool mSoundPool = new SoundPool.Builder().setMaxStreams(5).build();
}
