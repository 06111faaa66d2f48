/* Stand-in for the AndEngine game engine (no registry serves it): only what the game calls. */
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	private final float mRatio;

	public RatioResolutionPolicy(float pWidth, float pHeight) {
		mRatio = pWidth / pHeight;
	}
}
