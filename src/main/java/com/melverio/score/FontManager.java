/*
 * Lets the score screens apply the game's typeface by delegating to CustomizeFontMgr.
 */
package com.melverio.score;

import android.app.Activity;

import com.hz.game.util.CustomizeFontMgr;

public class FontManager {

	public static void setFont(Activity activity) {
		CustomizeFontMgr.setFont(activity);
	}
}
