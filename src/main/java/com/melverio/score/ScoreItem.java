/*
 * A board form that carries one player's name and score.
 */
package com.melverio.score;

import android.content.Context;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.List;

/**
 * The form of a score submit.
 */
public class ScoreItem extends BoardItem {
	public int score;
	public String name;

	public ScoreItem(Context context) {
		super(context);
	}

	@Override
	public List<NameValuePair> toNameValuePairs() {
		// Appends name and then score to the base pairs, which are built fresh on each call; a
		// score of 7 is sent as "7".
		List<NameValuePair> pairs = super.toNameValuePairs();
		pairs.add(new BasicNameValuePair("name", name));
		pairs.add(new BasicNameValuePair("score", String.valueOf(score)));
		return pairs;
	}
}
