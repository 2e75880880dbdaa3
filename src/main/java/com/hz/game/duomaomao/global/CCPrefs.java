/*
 * Reads and writes four values in one private preferences file, opened afresh by name on every
 * call. Writes use commit, so each value is on disk when its setter returns, and the write blocks
 * the calling thread.
 */
package com.hz.game.duomaomao.global;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's settings and all-time best, kept in SharedPreferences. Sound is on, tilt control
 * off and the speed normal until the player changes them.
 */
public class CCPrefs {
	private static final String PREFS_NAME = "duomaomao";
	private static final String KEY_ALL_TIME_HISTORY = "all_time_history";
	private static final String KEY_SOUND = "sound_enabled";
	private static final String KEY_SENSOR = "sensor_enabled";
	private static final String KEY_SPEED_NORMAL = "game_speed_normal";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	private static void putBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	/**
	 * Returns 0 until a best is first stored. The setter overwrites whatever is there and does not
	 * check that the new value is higher.
	 */
	public static long getAllTimeHistory(Context context) {
		return prefs(context).getLong(KEY_ALL_TIME_HISTORY, 0);
	}

	public static void setAllTimeHistory(Context context, long best) {
		prefs(context).edit().putLong(KEY_ALL_TIME_HISTORY, best).commit();
	}

	public static boolean isSoundEnabled(Context context) {
		return prefs(context).getBoolean(KEY_SOUND, true);
	}

	public static void enableSound(Context context, boolean enabled) {
		putBoolean(context, KEY_SOUND, enabled);
	}

	public static boolean isSensorEnabled(Context context) {
		return prefs(context).getBoolean(KEY_SENSOR, false);
	}

	public static void enableSensor(Context context, boolean enabled) {
		putBoolean(context, KEY_SENSOR, enabled);
	}

	/**
	 * true means normal speed, false means fast.
	 */
	public static boolean isGameSpeedNormal(Context context) {
		return prefs(context).getBoolean(KEY_SPEED_NORMAL, true);
	}

	/**
	 * Writes the same key that isGameSpeedNormal reads: true for normal, false for fast.
	 */
	public static void setGameSpped(Context context, boolean isNormal) {
		putBoolean(context, KEY_SPEED_NORMAL, isNormal);
	}
}
