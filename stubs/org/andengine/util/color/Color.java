/* Stand-in for the AndEngine game engine (no registry serves it): only what the game calls. */
package org.andengine.util.color;

public class Color {
	public static final Color GREEN = new Color(0, 1, 0);

	private final float mRed, mGreen, mBlue;

	public Color(float pRed, float pGreen, float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}
}
