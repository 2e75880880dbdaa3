/*
 * Makes each click on a view start an activity of a given class from a given screen. The screen is
 * not finished, so back returns to it.
 */
package com.hz.game.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public class Redirect {

	/**
	 * A click on the view starts the target activity.
	 */
	public static void clickBtnToStart(final Activity activity, int viewId, final Class<?> target) {
		activity.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(activity, target));
			}
		});
	}
}
