/* Stand-in for the AndEngine game engine (no registry serves it): only what the game calls. */
package org.andengine.audio.music;

/**
 * Present when the engine options ask for music.
 */
public class MusicManager {
}
