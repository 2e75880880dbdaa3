package com.hz.game.duomaomao.gameover;

import static com.hz.game.duomaomao.TestUtil.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.hz.game.duomaomao.GameActivity;
import com.hz.game.duomaomao.R;
import com.hz.game.duomaomao.global.CCPrefs;
import com.hz.game.duomaomao.global.GlobalSession;
import com.melverio.score.OnlineScoreActivity;
import com.melverio.score.Storage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameOverActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private GameOverActivity start() {
		return Robolectric.buildActivity(GameOverActivity.class).setup().get();
	}

	@Test
	public void showsTheThreeNumbersAndEachButtonOpensItsScreen() {
		Storage.saveLastScore(context, 7);
		CCPrefs.setAllTimeHistory(context, 12);
		GlobalSession.setDailyRecord(context, 9);
		GameOverActivity over = start();
		assertEquals(over.getString(R.string.final_current, "7"), text(over, R.id.your_score));
		assertEquals(over.getString(R.string.best_all, "12"), text(over, R.id.all_best));
		assertEquals(over.getString(R.string.best_daily, "9"), text(over, R.id.daily_best));

		over.findViewById(R.id.submit).performClick();
		Intent submit = shadowOf(over).getNextStartedActivity();
		assertEquals(OnlineScoreActivity.class.getName(), submit.getComponent().getClassName());
		assertEquals("http://localhost:8080/score", submit.getStringExtra("server"));
		assertFalse(over.isFinishing());

		over.findViewById(R.id.retry).performClick();
		assertEquals(GameActivity.class.getName(), shadowOf(over).getNextStartedActivity().getComponent().getClassName());
		assertTrue(over.isFinishing());

		GameOverActivity back = start();
		back.findViewById(R.id.back_to_cover).performClick();
		assertTrue(back.isFinishing());
		assertEquals(null, shadowOf(back).getNextStartedActivity());
	}

	@Test
	public void aRecordFromAnotherDayIsNotTodaysBest() {
		context.getSharedPreferences("daily_record", Context.MODE_PRIVATE).edit()
				.putString("day", "20240101").putLong("record", 9).commit();
		GameOverActivity over = start();
		assertEquals(over.getString(R.string.best_daily, "0"), text(over, R.id.daily_best));
	}
}
