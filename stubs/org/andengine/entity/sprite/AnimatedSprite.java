/* Stand-in for the AndEngine game engine (no registry serves it): only what the game calls. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A sprite of one tile that, once animated, moves on to the next tile every frame duration.
 */
public class AnimatedSprite extends Sprite {
	private long mFrameDurationMillis;
	private long mElapsedMillis;
	private int mCurrentTileIndex;

	public AnimatedSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public void animate(long pFrameDurationEach) {
		mFrameDurationMillis = pFrameDurationEach;
		mElapsedMillis = 0;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		if (mFrameDurationMillis > 0) {
			mElapsedMillis += (long) (pSecondsElapsed * 1000);
			int tileCount = ((ITiledTextureRegion) mTextureRegion).getTileCount();
			mCurrentTileIndex = (int) ((mCurrentTileIndex + mElapsedMillis / mFrameDurationMillis) % tileCount);
			mElapsedMillis %= mFrameDurationMillis;
		}
	}
}
