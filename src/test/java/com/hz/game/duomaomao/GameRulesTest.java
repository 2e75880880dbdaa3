/*
 * Checks the rules without a screen. It covers frame counts by status, level and speed; the bounds
 * of generated levels 2 to 300; the order of statuses; and the frames of the fall in which a step
 * still counts. Game over is detected from the message left queued on a handler for the main
 * looper.
 */
package com.hz.game.duomaomao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.hz.game.duomaomao.Game.GameStatus;
import com.hz.game.duomaomao.sprite.Actor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

	private static int frames(boolean normalSpeed, int level, GameStatus status) {
		Level l = new Level(normalSpeed);
		l.setLevel(level);
		return l.frameCount(status);
	}

	@Test
	public void frameCountsFollowTheLevelAndTheSpeed() {
		// At normal speed, Birth shortens from 9 frames at level 1 to 6 at level 60, and Prepare
		// from 60 to 18 by level 101.
		assertEquals(9, frames(true, 1, GameStatus.Birth));
		assertEquals(8, frames(true, 20, GameStatus.Birth));
		assertEquals(6, frames(true, 60, GameStatus.Birth));
		assertEquals(60, frames(true, 1, GameStatus.Prepare));
		assertEquals(50, frames(true, 20, GameStatus.Prepare));
		assertEquals(33, frames(true, 50, GameStatus.Prepare));
		assertEquals(19, frames(true, 80, GameStatus.Prepare));
		assertEquals(18, frames(true, 101, GameStatus.Prepare));
		assertEquals(11, frames(true, 1, GameStatus.CeilingFall));
		assertEquals(7, frames(true, 1, GameStatus.EarthQuake));
		assertEquals(3, frames(true, 1, GameStatus.ShowResult));

		// Fast speed shortens the same statuses: at level 1, Prepare takes 40 frames instead of 60
		// and CeilingFall 2 instead of 11.
		assertEquals(40, frames(false, 1, GameStatus.Prepare));
		assertEquals(20, frames(false, 50, GameStatus.Prepare));
		assertEquals(1, frames(false, 1, GameStatus.CeilingShake));
		assertEquals(2, frames(false, 1, GameStatus.CeilingFall));
	}

	@Test
	public void randomLevelsKeepTheirRows() {
		Level level = new Level(true);
		LevelFactory.getNextLevel(level);
		for (int i = 0; i < 10; i++) {
			assertEquals(32, level.getHoleWidth()[i]);
			assertEquals(i == 5 ? 40 : 0, level.getHoleHeight(i));
		}
		for (int n = 2; n <= 300; n++) {
			LevelFactory.getNextLevel(level);
			assertEquals(n, level.getLevel());
			int widthSum = 0;
			int holes = 0;
			for (int i = 0; i < 10; i++) {
				// Each width stays within 2 of 32 and the offsets sum to zero, so the ten columns
				// always total 320.
				int width = level.getHoleWidth()[i] - 32;
				assertTrue(width >= -2 && width <= 2);
				widthSum += width;
				int hole = level.getHoleHeight(i);
				if (hole != 0) {
					holes++;
					assertTrue(hole >= 20 && hole <= 40 && hole % 5 == 0);
				}
				int floor = level.getFloorHeight()[i];
				// The floor bound is below 10 up to level 4. It is 20 at level 5 and rises by 5 to
				// 35 at level 8, then 40 from level 9 on.
				assertTrue(floor >= 0 && floor < (n < 5 ? 10 : n < 9 ? 5 * (n - 5) + 20 : 40));
				assertEquals(floor + hole, level.getCeilingHeight()[i]);
			}
			assertEquals(0, widthSum);
			// Holes per level: 2 or 3 before level 25, exactly 2 from 10 to 24, 1 or 2 from 25 to
			// 39, and exactly 1 from 40 on.
			int most = n < 25 ? 3 : n < 40 ? 2 : 1;
			int least = n < 25 ? 2 : 1;
			assertTrue("level " + n + " has " + holes + " holes", holes >= least && holes <= most);
			if (n >= 10 && n < 25) {
				assertEquals(2, holes);
			}
		}
	}

	@Test
	public void statusesRunInOrderAndEndAfterShowResult() {
		GameStatus status = GameStatus.Birth;
		for (GameStatus expected : new GameStatus[] {GameStatus.Prepare, GameStatus.CeilingShake,
				GameStatus.CeilingFall, GameStatus.EarthQuake, GameStatus.ShowResult}) {
			status = GameStatus.next(status);
			assertEquals(expected, status);
		}
		assertNull(GameStatus.next(status));
	}

	/**
	 * Plays level 1 with one step right, taken after the given frames of the fall (or during Birth
	 * for -1), and tells whether that ended the game.
	 */
	private static boolean stepRightEndsTheGame(int fallFrames) throws InterruptedException {
		// The looper is never idled here, so a game-over message stays queued on this handler,
		// where hasMessages can find it.
		Handler handler = new Handler(Looper.getMainLooper());
		Game game = new Game(RuntimeEnvironment.getApplication(), handler);
		if (fallFrames < 0) {
			game.move(Actor.Direction.Right);
		}
		for (int i = 0; i < 20; i++) {
			game.calc();
		}
		game.ready();
		for (int i = 0; i < 40; i++) {
			if (i == fallFrames) {
				game.move(Actor.Direction.Right);
			}
			game.calc();
		}
		boolean over = handler.hasMessages(R.id.msg_game_over);
		assertEquals(over ? 1 : 2, game.getCurrentLevel().getLevel());
		return over;
	}

	@Test
	public void movesCountOnlyInTheFirstHalfOfTheFall() throws InterruptedException {
		// A step in Birth does not end the game. A step in frames 0 to 5 after ready does, and
		// from frame 6 on it no longer does.
		assertFalse(stepRightEndsTheGame(-1));
		assertTrue(stepRightEndsTheGame(0));
		assertTrue(stepRightEndsTheGame(5));
		assertFalse(stepRightEndsTheGame(6));
	}
}
