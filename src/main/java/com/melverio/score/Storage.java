/*
 * Static getters and setters over one private preferences file, with every write committed at
 * once. isSubmited, by contrast, lives only in memory and starts over as false with each new
 * process.
 */
package com.melverio.score;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The last score, the player's name and whether the score went to the server, kept in
 * SharedPreferences.
 */
public class Storage {
	private static final String PREFS_NAME = "online_score";
	private static final String KEY_LAST_SCORE = "last_score";
	private static final String KEY_NAME = "name";
	private static final String KEY_SUBMITTED = "submitted";

	/**
	 * Set as soon as a submit is sent, before the server has answered.
	 */
	public static boolean isSubmited;

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void saveLastScore(Context context, int score) {
		prefs(context).edit().putInt(KEY_LAST_SCORE, score).commit();
	}

	public static int getLastScore(Context context) {
		// 0 when no score has been saved.
		return prefs(context).getInt(KEY_LAST_SCORE, 0);
	}

	public static String getName(Context context) {
		// "" when no name has been stored.
		return prefs(context).getString(KEY_NAME, "");
	}

	public static void saveName(Context context, String name) {
		prefs(context).edit().putString(KEY_NAME, name).commit();
	}

	public static void saveSubmitted(Context context, boolean submitted) {
		// Persists the submitted state on its own; the in-memory isSubmited flag is not touched
		// here.
		prefs(context).edit().putBoolean(KEY_SUBMITTED, submitted).commit();
	}
}
