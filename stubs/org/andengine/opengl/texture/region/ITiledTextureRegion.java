/* Stand-in for the AndEngine game engine (no registry serves it): only what the game calls. */
package org.andengine.opengl.texture.region;

/**
 * A region cut into tiles; its width and height are those of one tile.
 */
public interface ITiledTextureRegion extends ITextureRegion {
	int getTileCount();
}
