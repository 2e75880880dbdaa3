/*
 * Stores the caller's Ad in a static field before it opens the more-games screen, so each call
 * replaces the Ad left by the last one.
 */
package com.melverio.activity;

import android.app.Activity;
import android.content.Intent;

import com.melverio.Ad;

public class MoreHelper {
	/**
	 * The Ad of the game that opened the more-games screen.
	 */
	public static Ad AD;

	public static void showMoreGames(Activity activity, Ad ad) {
		AD = ad;
		activity.startActivity(new Intent(activity, MoreActivity.class));
	}
}
