/*
 * Joins strings through TextUtils.join; for example, "a" and "b" with "," give "a,b".
 */
package com.melverio.activity;

import android.text.TextUtils;

import java.util.List;

public class StringUtil {

	/**
	 * The items in order with the separator between them; an empty list gives "".
	 */
	public static String joinString(String separator, List<String> items) {
		return TextUtils.join(separator, items);
	}
}
