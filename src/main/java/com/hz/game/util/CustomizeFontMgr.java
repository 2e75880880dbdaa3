/*
 * Walks a view tree depth first and gives every TextView one shared typeface loaded from the app's
 * assets. Groups are descended into, and any other view is passed over.
 */
package com.hz.game.util;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Puts the game's typeface on every TextView, buttons included, under a screen or a view.
 */
public class CustomizeFontMgr {
	private static final String FONT_ASSET = "fonts/DejaVuSans-Bold.ttf";

	/**
	 * Loaded once, on first use.
	 */
	private static Typeface _typeface;

	public static void setFont(Activity activity) {
		// android.R.id.content is the parent of the layout set by setContentView, so this must run
		// after that call.
		setFont(activity.findViewById(android.R.id.content));
	}

	public static void setFont(View view) {
		if (view instanceof TextView) {
			if (_typeface == null) {
				_typeface = Typeface.createFromAsset(view.getContext().getAssets(), FONT_ASSET);
			}
			((TextView) view).setTypeface(_typeface);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); ++i) {
				setFont(group.getChildAt(i));
			}
		}
	}
}
