/*
 * Small helpers for the score screens: the theme, an empty-text check and view visibility.
 */
package com.melverio.score;

import android.app.Activity;
import android.view.View;

public class ScoreUtil {

	/**
	 * Gives the screen the score style; call before super.onCreate.
	 */
	public static void initGameStyle(Activity activity) {
		activity.setTheme(R.style.score_style);
	}

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	public static void showView(Activity activity, int id, boolean show) {
		// Hiding uses GONE, so a hidden view also gives up its space in the layout.
		activity.findViewById(id).setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
