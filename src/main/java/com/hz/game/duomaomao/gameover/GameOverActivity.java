/*
 * Fills the game-over screen with three numbers and wires its three buttons. The level comes from
 * Storage's last score, the all-time best from CCPrefs and today's best from GlobalSession. Retry
 * starts a new GameActivity and closes this screen. Submit opens OnlineScoreActivity with the
 * score server's address as the "server" extra and leaves this screen underneath it.
 */
package com.hz.game.duomaomao.gameover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.hz.game.duomaomao.GameActivity;
import com.hz.game.duomaomao.R;
import com.hz.game.duomaomao.global.CCPrefs;
import com.hz.game.duomaomao.global.GlobalSession;
import com.hz.game.util.CustomizeFontMgr;
import com.melverio.score.OnlineScoreActivity;
import com.melverio.score.Storage;

/**
 * Shows the level just reached beside the all-time and daily bests. The cover stays below this
 * screen, so going back just finishes it.
 */
public class GameOverActivity extends Activity {
	/**
	 * The score server; its stand-in runs on this machine (see README).
	 */
	private static final String SCORE_SERVER = "http://localhost:8080/score";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must come before setContentView, or Android throws; the flags then
		// hide the status bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.gameover);

		// init must run before initViews, because the daily record shown there is what init loads.
		// The font is set after setContentView, so the layout's TextViews already exist.
		GlobalSession.init(this);
		CustomizeFontMgr.setFont(this);
		initViews();
	}

	private void initViews() {
		setText(R.id.your_score, R.string.final_current, Storage.getLastScore(this));
		setText(R.id.all_best, R.string.best_all, CCPrefs.getAllTimeHistory(this));
		setText(R.id.daily_best, R.string.best_daily, GlobalSession.getDailyRecord());

		findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(GameOverActivity.this, GameActivity.class));
				finish();
			}
		});

		findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GameOverActivity.this, OnlineScoreActivity.class);
				intent.putExtra("server", SCORE_SERVER);
				startActivity(intent);
			}
		});

		findViewById(R.id.back_to_cover).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * The value goes in as a string argument, so a value of 12 fills the format's placeholder with
	 * "12".
	 */
	private void setText(int viewId, int formatId, long value) {
		((TextView) findViewById(viewId)).setText(getString(formatId, "" + value));
	}
}
