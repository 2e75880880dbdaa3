/*
 * Starts a mail composer for a given subject and body, and shows a long toast instead when no app
 * can handle it.
 */
package com.hz.game.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.melverio.score.R;

public class FeedbackUtil {

	/**
	 * Opens a mail with this subject and text; the user picks the address. The context may be the
	 * application's, so the mail starts in a task of its own.
	 */
	public static void feedback(Context context, String title, String body) {
		// ACTION_SENDTO with a mailto URI limits the matching apps to mail clients, rather than
		// every app that shares text.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastUtil.alertLong(context, R.string.send_email_failed);
		}
	}
}
