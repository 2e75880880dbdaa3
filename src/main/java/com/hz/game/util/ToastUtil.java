/*
 * Thin wrappers for showing short or long toasts from text or resource IDs, a scrollable
 * information dialog, and OK/Cancel confirmation dialogs.
 */
package com.hz.game.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.util.Linkify;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.melverio.score.R;

public class ToastUtil {

	public final static void alertLong(Context ctx, String msg) {
		Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
	}

	public final static void alertShort(Context ctx, String msg) {
		Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
	}

	public final static void alertLong(Context ctx, int resId) {
		Toast.makeText(ctx, resId, Toast.LENGTH_LONG).show();
	}

	public final static void alertShort(Context ctx, int resId) {
		Toast.makeText(ctx, resId, Toast.LENGTH_SHORT).show();
	}
	
	public final static void showInfoDialog(Context ctx, int resId) {
		// Resolves the resource to text and reuses the String overload.
		showInfoDialog(ctx, ctx.getString(resId));
	}

	/**
	 * Builds a dialog titled with the app name whose message sits in a ScrollView so long text can
	 * scroll; web and email addresses in it become links.
	 */
	public final static void showInfoDialog(Context ctx, String msg) {

		AlertDialog.Builder declareDialog = new AlertDialog.Builder(ctx);

		ScrollView sv_content = new ScrollView(ctx);

		declareDialog.setTitle(R.string.app_name);
		TextView txtView = new TextView(ctx);
		// Size 18 is in scaled pixels, the unit setTextSize(float) uses.
		txtView.setTextSize(18);

		txtView.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
		txtView.setText(msg);

		txtView.setClickable(false);
		txtView.setPadding(10, 0, 10, 0);

		sv_content.addView(txtView);
		declareDialog.setView(sv_content);
		// The OK button has no listener, so it only closes the dialog.
		declareDialog.setNeutralButton(android.R.string.ok, null);
		declareDialog.show();
	}
	
	/**
	 * Only OK runs onClickListener; Cancel just dismisses.
	 */
	public static void showConfirmDialog(Context context, String title, String message, DialogInterface.OnClickListener onClickListener){
		new AlertDialog.Builder(context)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton(android.R.string.ok, onClickListener)
		.setNegativeButton(android.R.string.cancel, null)
		.show();
	}
	
	/**
	 * Same as the other overload, with an icon resource shown beside the title.
	 */
	public static void showConfirmDialog(Context context, int iconResource, String title, String message, DialogInterface.OnClickListener onClickListener){
		new AlertDialog.Builder(context)
		.setIcon(iconResource)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton(android.R.string.ok, onClickListener)
		.setNegativeButton(android.R.string.cancel, null)
		.show();
	}
}
