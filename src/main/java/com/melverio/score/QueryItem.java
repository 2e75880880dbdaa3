/*
 * A board form with paging fields added.
 */
package com.melverio.score;

import android.content.Context;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.List;

/**
 * The form of a query for count rows of a board from offset on.
 */
public class QueryItem extends BoardItem {
	public int offset;
	public int count;

	public QueryItem(Context context) {
		super(context);
	}

	@Override
	public List<NameValuePair> toNameValuePairs() {
		// Appends to the base list, so a query sends app, category, asc, offset and count; with
		// offset 20 and count 10, the last two values are "20" and "10".
		List<NameValuePair> pairs = super.toNameValuePairs();
		pairs.add(new BasicNameValuePair("offset", String.valueOf(offset)));
		pairs.add(new BasicNameValuePair("count", String.valueOf(count)));
		return pairs;
	}
}
