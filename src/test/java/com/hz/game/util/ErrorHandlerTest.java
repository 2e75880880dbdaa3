package com.hz.game.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.hz.game.duomaomao.CoverActivity;
import com.hz.game.duomaomao.SettingsActivity;
import com.melverio.score.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ErrorHandlerTest {

	@Test
	public void aCrashOpensTheBugReportMailThenReachesTheEarlierHandler() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
		List<Throwable> earlier = new ArrayList<>();
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> earlier.add(ex));
		Field registered = ErrorHandler.class.getDeclaredField("_isRegistered");
		registered.setAccessible(true);
		registered.set(null, false);
		try {
			Robolectric.buildActivity(CoverActivity.class).setup();
			Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
			assertTrue(handler instanceof ErrorHandler);
			Robolectric.buildActivity(SettingsActivity.class).setup();
			assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());

			RuntimeException crash = new RuntimeException("boom");
			handler.uncaughtException(Thread.currentThread(), crash);
			Intent mail = shadowOf(app).getNextStartedActivity();
			assertEquals(Intent.ACTION_SENDTO, mail.getAction());
			assertEquals(app.getString(R.string.title_bug_report), mail.getStringExtra(Intent.EXTRA_SUBJECT));
			assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("java.lang.RuntimeException: boom"));
			assertEquals(1, earlier.size());
			assertSame(crash, earlier.get(0));

			// Where no mail app answers.
			shadowOf(app).checkActivities(true);
			handler.uncaughtException(Thread.currentThread(), crash);
			assertEquals(app.getString(R.string.send_email_failed), ShadowToast.getTextOfLatestToast());
			assertEquals(2, earlier.size());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(saved);
		}
	}
}
