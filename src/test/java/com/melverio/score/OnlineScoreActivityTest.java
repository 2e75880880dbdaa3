package com.melverio.score;

import static com.hz.game.duomaomao.TestUtil.text;
import static com.hz.game.duomaomao.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import scoreserver.ScoreServer;

/** Runs the score screen against the score server stand-in on a free port of this machine. */
@RunWith(RobolectricTestRunner.class)
public class OnlineScoreActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private ScoreServer server;

	@Before
	public void startServer() throws Exception {
		server = new ScoreServer(0);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Opens the screen as the game-over screen does. */
	private OnlineScoreActivity open(String url) {
		Intent intent = new Intent(context, OnlineScoreActivity.class).putExtra("server", url);
		return Robolectric.buildActivity(OnlineScoreActivity.class, intent).setup().get();
	}

	private OnlineScoreActivity open() {
		return open("http://localhost:" + server.getPort() + "/score");
	}

	/** Clicks and waits until the request, if one went out, has been answered. */
	private static void click(OnlineScoreActivity screen, int buttonId) throws InterruptedException {
		screen.findViewById(buttonId).performClick();
		waitFor(() -> screen.findViewById(R.id.top).isEnabled());
	}

	private OnlineScoreActivity submit(int score, String name) throws InterruptedException {
		Storage.saveLastScore(context, score);
		OnlineScoreActivity screen = open();
		((EditText) screen.findViewById(R.id.name)).setText(name);
		click(screen, R.id.submit);
		return screen;
	}

	/** The shown rows, as "rank name score". */
	private static List<String> rows(OnlineScoreActivity screen) {
		int[][] ids = {{R.id.rank1, R.id.name1, R.id.score1}, {R.id.rank2, R.id.name2, R.id.score2},
				{R.id.rank3, R.id.name3, R.id.score3}, {R.id.rank4, R.id.name4, R.id.score4},
				{R.id.rank5, R.id.name5, R.id.score5}};
		List<String> rows = new ArrayList<>();
		for (int[] row : ids) {
			if (screen.findViewById(row[0]).getVisibility() == View.VISIBLE) {
				rows.add(text(screen, row[0]) + " " + text(screen, row[1]) + " " + text(screen, row[2]));
			}
		}
		return rows;
	}

	@Test
	public void aSubmitIsRankedAmongTheOthersAndKeepsTheName() throws Exception {
		submit(10, "ann");
		submit(30, "bob");
		assertEquals("bob", ((EditText) open().findViewById(R.id.name)).getText().toString());
		OnlineScoreActivity screen = submit(20, "me");

		assertEquals(Arrays.asList("1. bob 30", "2. me 20", "3. ann 10"), rows(screen));
		assertEquals(View.GONE, screen.findViewById(R.id.submit_layout).getVisibility());
		assertEquals("me", Storage.getName(context));
	}

	@Test
	public void aBlankNameGoesInAsAnonymous() throws Exception {
		OnlineScoreActivity screen = submit(5, "");
		String anonymous = context.getString(R.string.anonymous);
		assertEquals(Arrays.asList("1. " + anonymous + " 5"), rows(screen));
		assertEquals(anonymous, Storage.getName(context));
	}

	@Test
	public void topNextAndPreviousPageByFive() throws Exception {
		for (int score = 1; score <= 7; score++) {
			submit(score, "p" + score);
		}
		OnlineScoreActivity screen = open();
		click(screen, R.id.next);
		assertEquals(Arrays.asList("6. p2 2", "7. p1 1"), rows(screen));
		click(screen, R.id.next);
		assertEquals(Arrays.asList("6. p2 2", "7. p1 1"), rows(screen));

		click(screen, R.id.previous);
		List<String> top = Arrays.asList("1. p7 7", "2. p6 6", "3. p5 5", "4. p4 4", "5. p3 3");
		assertEquals(top, rows(screen));
		click(screen, R.id.previous);
		assertEquals(top, rows(screen));
		click(screen, R.id.next);
		click(screen, R.id.top);
		assertEquals(top, rows(screen));
	}

	@Test
	public void noServerToastsTheErrorAndGivesTheButtonsBack() throws Exception {
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		OnlineScoreActivity screen = open("http://localhost:" + closedPort + "/score");
		click(screen, R.id.top);
		assertEquals(context.getString(R.string.score_error), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, screen.findViewById(R.id.network_progress).getVisibility());
	}

	@Test
	public void topOfABoardWithNoScoresToastsQueryFailed() throws Exception {
		click(open(), R.id.top);
		assertEquals(context.getString(R.string.query_failed), ShadowToast.getTextOfLatestToast());
	}
}
