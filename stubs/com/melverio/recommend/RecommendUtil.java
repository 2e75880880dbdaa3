/*
 * Stand-in for the client of the maker's cross-promotion (ad) service, which is not part of this
 * project and is not rebuilt here: fetching recommendations does nothing, so the cover runs.
 */
package com.melverio.recommend;

import android.app.Activity;

public class RecommendUtil {

	public static void fetch(Activity activity) {
	}
}
