/*
 * Base of the score forms. Each call builds a new list holding app, category and asc in that
 * order, and the subclasses append their own fields to it.
 */
package com.melverio.score;

import android.content.Context;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * The form fields that name a board: the app is the context's package, so the server keeps one
 * board per app and category.
 */
abstract class BoardItem {
	public String appSubCategory;
	/**
	 * Sent as the text "true" or "false".
	 */
	public boolean asc;

	private final String app;

	BoardItem(Context context) {
		app = context.getPackageName();
	}

	public List<NameValuePair> toNameValuePairs() {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("app", app));
		pairs.add(new BasicNameValuePair("category", appSubCategory));
		pairs.add(new BasicNameValuePair("asc", String.valueOf(asc)));
		return pairs;
	}
}
