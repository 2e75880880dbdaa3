/*
 * Handles the cover's more-games button by opening the more-games screen through MoreHelper,
 * passing the shared AdController instance.
 */
package com.hz.game.duomaomao;

import android.view.View;

import com.melverio.activity.MoreHelper;
import com.hz.game.duomaomao.global.AdController;

class MoreGamesListener implements View.OnClickListener {
	final CoverActivity activity;
	MoreGamesListener(CoverActivity activity) {
		this.activity = activity;
	}
	public void onClick(View v) {
		MoreHelper.showMoreGames(activity, AdController.INSTANCE);
	}
}
