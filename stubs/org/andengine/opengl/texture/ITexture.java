/* Stand-in for the AndEngine game engine (no registry serves it): only what the game calls. */
package org.andengine.opengl.texture;

public interface ITexture {
	int getWidth();

	int getHeight();

	void load();
}
