/*
 * Stand-in for the Domob ad SDK's banner view, which is not part of this project: an ad service
 * is not rebuilt here. It is a plain, empty View, so the screens that place a banner run as they
 * would with no ad to show.
 */
package cn.domob.android.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, String publisherId, String placementId) {
		super(context);
	}
}
