/*
 * Keeps today's best level in static fields mirrored into a preferences file of its own, as a
 * yyyyMMdd day stamp and a record. init reloads both fields. getDailyRecord compares the stamp
 * with the current date on every call, so a record loaded before midnight reads as 0 afterwards
 * without another init.
 */
package com.hz.game.duomaomao.global;

import android.content.Context;
import android.content.SharedPreferences;

import com.hz.game.util.ErrorHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Session state shared by every screen: today's best level, stored with its day so that a new
 * day starts again from 0. Every screen calls init in onCreate.
 */
public class GlobalSession {
	private static final String PREFS_NAME = "daily_record";
	private static final String KEY_DAY = "day";
	private static final String KEY_RECORD = "record";

	/**
	 * null before init, or when nothing was stored; getDailyRecord then returns 0, since today's
	 * stamp never equals null.
	 */
	private static String _day;
	private static long _dailyRecord;

	/**
	 * Registers the crash reporter (only the first call does) and reads today's record.
	 */
	public static void init(Context context) {
		ErrorHandler.register(context.getApplicationContext());

		SharedPreferences prefs = prefs(context);
		_day = prefs.getString(KEY_DAY, null);
		_dailyRecord = prefs.getLong(KEY_RECORD, 0);
	}

	/**
	 * A record kept on another day counts as 0.
	 */
	public static long getDailyRecord() {
		return today().equals(_day) ? _dailyRecord : 0;
	}

	public static void setDailyRecord(Context context, long record) {
		_day = today();
		_dailyRecord = record;
		prefs(context).edit().putString(KEY_DAY, _day).putLong(KEY_RECORD, record).commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	private static String today() {
		// Locale.US keeps the digits ASCII whatever the device locale, so stored stamps stay
		// comparable. The date is taken in the device's default time zone.
		return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
	}
}
