/* Stand-in for the AndEngine game engine (no registry serves it): only what the game calls. */
package org.andengine.opengl.texture;

/**
 * A texture of a known size that loads into its manager. Nothing is drawn.
 */
public abstract class Texture implements ITexture {
	private final TextureManager mTextureManager;
	protected int mWidth, mHeight;

	protected Texture(TextureManager pTextureManager) {
		mTextureManager = pTextureManager;
	}

	@Override
	public int getWidth() {
		return mWidth;
	}

	@Override
	public int getHeight() {
		return mHeight;
	}

	@Override
	public void load() {
		mTextureManager.loadTexture(this);
	}
}
