/* Stand-in for the AndEngine game engine (no registry serves it): only what the game calls. */
package org.andengine.opengl.font;

import java.util.HashSet;
import java.util.Set;

public class FontManager {
	private final Set<Font> mFontsLoaded = new HashSet<Font>();

	public boolean loadFont(Font pFont) {
		return mFontsLoaded.add(pFont);
	}
}
