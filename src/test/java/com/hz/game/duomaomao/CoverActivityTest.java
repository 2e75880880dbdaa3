/*
 * Checks the cover screen under Robolectric. The screen must be full screen, with an AdView in its
 * ad container. The best label must change once an all-time best is stored, and each of three
 * buttons must start the expected screen.
 */
package com.hz.game.duomaomao;

import static com.hz.game.duomaomao.TestUtil.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.view.WindowManager;

import cn.domob.android.ads.AdView;

import com.hz.game.duomaomao.global.CCPrefs;
import com.melverio.activity.MoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CoverActivityTest {

	@Test
	public void showsTheBestOnceAboveZeroAndOpensEachScreen() {
		ActivityController<CoverActivity> controller = Robolectric.buildActivity(CoverActivity.class).setup();
		CoverActivity cover = controller.get();
		assertTrue((cover.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// With no best stored yet, the label shows the plain history_best text.
		assertEquals(cover.getString(R.string.history_best), text(cover, R.id.best));
		assertTrue(((ViewGroup) cover.findViewById(R.id.ad_container)).getChildAt(0) instanceof AdView);

		// Back from a game with a new best.
		CCPrefs.setAllTimeHistory(cover, 12);
		// The label changes only after a pause and a resume, so the cover is expected to read the
		// best again when it resumes; 12 appears through the best format.
		controller.pause().resume();
		assertEquals(cover.getString(R.string.best, "12"), text(cover, R.id.best));

		assertOpens(cover, R.id.quick_start, GameActivity.class);
		assertOpens(cover, R.id.options, SettingsActivity.class);
		assertOpens(cover, R.id.more_games, MoreActivity.class);
	}

	private static void assertOpens(CoverActivity cover, int buttonId, Class<?> screen) {
		cover.findViewById(buttonId).performClick();
		// getNextStartedActivity removes the intent it returns, so each call checks only the click
		// just made.
		assertEquals(screen.getName(), shadowOf(cover).getNextStartedActivity().getComponent().getClassName());
	}
}
