/* Stand-in for the AndEngine game engine (no registry serves it): only what the game calls. */
package org.andengine.audio.sound;

/**
 * A short sound loaded into the sound manager's pool.
 */
public class Sound {
	private final SoundManager mSoundManager;
	private final int mSoundID;

	Sound(SoundManager pSoundManager, int pSoundID) {
		mSoundManager = pSoundManager;
		mSoundID = pSoundID;
	}

	public void play() {
		mSoundManager.mSoundPool.play(mSoundID, 1, 1, 1, 0, 1);
	}
}
