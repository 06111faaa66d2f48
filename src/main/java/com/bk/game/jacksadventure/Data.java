/*
 * Shared constants: the font asset path, the rated-flag preference key and a mutable first-open
 * flag.
 */
package com.bk.game.jacksadventure;

public class Data {
	public static String FONT_ROBOTO_REGULAR = "font/Roboto-Regular.ttf";
	public static String PREFS_ALREADY_RATED_KEY = "already_rated";
	public static boolean isFirstTimeAppOpen = true;
}
