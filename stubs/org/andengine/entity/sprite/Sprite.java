/* Stand-in for the AndEngine game engine (no registry serves it): only what the game calls. */
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A rectangle of its texture region's size at its position.
 */
public class Sprite extends Entity {
	private final ITextureRegion mTextureRegion;

	public Sprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		mTextureRegion = pTextureRegion;
	}

	public float getWidth() {
		return mTextureRegion.getWidth();
	}

	public float getHeight() {
		return mTextureRegion.getHeight();
	}

	/**
	 * True when the two rectangles overlap.
	 */
	public boolean collidesWith(Sprite pOther) {
		return mX < pOther.mX + pOther.getWidth() && pOther.mX < mX + getWidth()
				&& mY < pOther.mY + pOther.getHeight() && pOther.mY < mY + getHeight();
	}
}
