/*
 * Stores integer scores and boolean flags in a private SharedPreferences file named "appsp", keyed
 * by strings the caller supplies. The constructor opens the file and one editor. Each setter
 * writes through that shared editor and commits right away.
 */
package com.bk.game.jacksadventure;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
	private static final String APP_SHARED_PREFS = "appsp";
	private SharedPreferences appSharedPrefs;
	/**
	 * One editor serves every save, and commit() writes synchronously on the calling thread.
	 */
	private SharedPreferences.Editor prefsEditor;
	public static String playerName;


	@SuppressLint("WorldReadableFiles")
	public AppPreferences(Context context) {
		this.appSharedPrefs = context.getSharedPreferences(APP_SHARED_PREFS,
				Context.MODE_PRIVATE);
		this.prefsEditor = appSharedPrefs.edit();

	}

	/**
	 * A key that was never saved reads as 0.
	 */
	public int getScore(String scoreNumber) {
		return appSharedPrefs.getInt(scoreNumber , 0);
	}

	
	public void saveScore(String scoreNumber, int score) {
		prefsEditor.putInt(scoreNumber, score);
		prefsEditor.commit();
	}
	
	public void setRating(String key, boolean rated) {
		prefsEditor.putBoolean(key, rated);
		prefsEditor.commit();
	}
	
	/**
	 * A key that was never set reads as false, so nothing counts as rated until setRating stores
	 * true.
	 */
	public boolean getRating(String key) {
		return appSharedPrefs.getBoolean(key, false);
	}
}
