/*
 * Drives GameActivity under Robolectric: passing and failing level 1, the pause panel with the
 * real draw thread, music across the lifecycle, and tilt control with and without an orientation
 * sensor. Private state is read by field name through TestUtil. Each frame is one call to calc,
 * and afterwards the main looper is idled so that whatever the game posted to the UI runs before
 * the assertions. Each test gets a fresh application, so preferences start at their defaults
 * unless a test writes them.
 */
package com.hz.game.duomaomao;

import static com.hz.game.duomaomao.TestUtil.field;
import static com.hz.game.duomaomao.TestUtil.text;
import static com.hz.game.duomaomao.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.hz.game.duomaomao.gameover.GameOverActivity;
import com.hz.game.duomaomao.global.CCPrefs;
import com.hz.game.duomaomao.global.GlobalSession;
import com.hz.game.duomaomao.sprite.Actor;
import com.melverio.score.Storage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/**
 * Level 1 has its one hole, 40 high, in column 5, where the actor starts. The frames are run by
 * hand, as the draw thread would, except in the pause test, which runs the draw thread itself.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private ActivityController<GameActivity> controller;

	@Before
	public void knowTheMusic() {
		// Robolectric's MediaPlayer needs media info before it can prepare a source. Every source
		// is given a duration of 1000 ms and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	private GameActivity start() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		return controller.get();
	}

	/** Runs the game to the middle of level 1's Prepare, where moves and ready count. */
	private static Game prepared(GameActivity activity) throws Exception {
		Game game = (Game) field(activity, "_game");
		frames(game, 20);
		return game;
	}

	private static void frames(Game game, int count) throws InterruptedException {
		for (int i = 0; i < count; i++) {
			game.calc();
		}
		// Without idling, the level and best labels would still show their values from before the
		// frames.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void touch(GameActivity activity, int buttonId) {
		// Only ACTION_DOWN is sent and no UP follows, so the move buttons are expected to act on
		// the press itself.
		activity.findViewById(buttonId).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	private static void key(GameActivity activity, int keyCode) {
		activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	private static void assertGameOver(GameActivity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(GameOverActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void stayingOnTheHolePassesTheLevelAndSetsANewBest() throws Exception {
		// A stored best of 1 matches level 1, so passing the level must raise both the best and
		// today's record to 2.
		CCPrefs.setAllTimeHistory(context, 1);
		GameActivity activity = start();
		assertEquals(activity.getString(R.string.level, "1"), text(activity, R.id.level));
		assertEquals(activity.getString(R.string.best, "1"), text(activity, R.id.best));

		Game game = prepared(activity);
		// Right and then left brings the actor back to column 5. A key and a touch are used so
		// that both input paths are covered.
		key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
		touch(activity, R.id.move_left);
		activity.findViewById(R.id.ready).performClick();
		frames(game, 40);

		assertEquals(activity.getString(R.string.level, "2"), text(activity, R.id.level));
		assertEquals(2, CCPrefs.getAllTimeHistory(activity));
		assertEquals(activity.getString(R.string.best, "2"), text(activity, R.id.best));
		assertEquals(2, GlobalSession.getDailyRecord());
	}

	@Test
	public void movingOffTheHoleEndsTheGameWithTheLevelSaved() throws Exception {
		GameActivity activity = start();
		Game game = prepared(activity);
		// One step right leaves the hole. No ready click is made here, so the 40 frames alone must
		// finish the level, and the saved last score is the level reached, 1.
		touch(activity, R.id.move_right);
		key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
		frames(game, 40);

		assertGameOver(activity);
		assertEquals(1, Storage.getLastScore(activity));
	}

	@Test
	public void aTapPausesTheDrawThreadAndResumeWakesIt() throws Exception {
		GameActivity activity = start();
		GameView gameView = activity.findViewById(R.id.game_area);
		// Robolectric does not create the surface, so the callback is invoked by hand to get a
		// draw thread.
		gameView.surfaceCreated(gameView.getHolder());
		Thread drawThread = (Thread) field(gameView, "_drawThread");
		try {
			gameView.performClick();
			View panel = (View) activity.findViewById(R.id.resume).getParent();
			assertEquals(View.VISIBLE, panel.getVisibility());
			assertFalse(activity.findViewById(R.id.move_left).isEnabled());
			assertFalse(activity.findViewById(R.id.move_right).isEnabled());
			assertFalse(activity.findViewById(R.id.ready).isEnabled());
			// WAITING means the draw thread is blocked without a timeout, not sleeping between
			// frames, which would show as TIMED_WAITING. waitFor polls because the thread changes
			// state on its own.
			waitFor(() -> drawThread.getState() == Thread.State.WAITING);

			activity.findViewById(R.id.resume).performClick();
			assertEquals(View.GONE, panel.getVisibility());
			assertTrue(activity.findViewById(R.id.move_left).isEnabled());
			waitFor(() -> drawThread.getState() != Thread.State.WAITING);

			// Pausing the activity brings the panel back, so leaving the screen also pauses the
			// game.
			controller.pause();
			assertEquals(View.VISIBLE, panel.getVisibility());
			activity.findViewById(R.id.exit).performClick();
			assertTrue(activity.isFinishing());
		} finally {
			// Runs in finally so the draw thread stops even when an assertion fails. The check
			// below expects the thread to have ended by the time this returns.
			gameView.surfaceDestroyed(gameView.getHolder());
		}
		assertFalse(drawThread.isAlive());
	}

	@Test
	public void musicLoopsPausesWithTheScreenAndStopsOnDestroy() throws Exception {
		GameActivity activity = start();
		// The player is read through the private _soundManager; with sound on by default, it is
		// expected to loop from start-up.
		MediaPlayer player = (MediaPlayer) field(field(activity, "_soundManager"), "player");
		assertTrue(player.isPlaying());
		assertTrue(player.isLooping());
		controller.pause();
		assertFalse(player.isPlaying());
		controller.resume();
		assertTrue(player.isPlaying());
		// Destroy must release the player, which ShadowMediaPlayer reports as END.
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void soundOffPlaysNoMusic() throws Exception {
		CCPrefs.enableSound(context, false);
		// With sound off, no sound manager is created at all.
		assertNull(field(start(), "_soundManager"));
	}

	@Test
	public void tiltControlWithoutASensorToastsAndPlayGoesOn() throws Exception {
		CCPrefs.enableSensor(context, true);
		GameActivity activity = start();
		// No orientation sensor has been added, so tilt control cannot register; the screen must
		// toast and leave the buttons in charge.
		assertEquals(activity.getString(R.string.register_sensor_failed), ShadowToast.getTextOfLatestToast());

		Game game = prepared(activity);
		touch(activity, R.id.move_right);
		activity.findViewById(R.id.ready).performClick();
		frames(game, 40);
		assertGameOver(activity);
	}

	/** Sends the same roll count times, 60 ms apart, as a device holding its tilt would. */
	private static void tilt(SensorManager sensors, Sensor orientation, int count) throws InterruptedException {
		for (int i = 0; i < count; i++) {
			// SensorIndicator reads the wall clock, which Robolectric leaves running.
			Thread.sleep(60);
			// Rolled 30 degrees: past the threshold, towards the left.
			shadowOf(sensors).sendSensorEventToListeners(
					SensorEventBuilder.newBuilder(orientation, new float[] {0, 0, 30}).build());
		}
	}

	@Test
	public void aHeldTiltMovesTheActorStepByStepButNotWhilePaused() throws Exception {
		CCPrefs.enableSensor(context, true);
		SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowOf(sensors).addSensor(orientation);
		GameActivity activity = start();
		Game game = prepared(activity);
		Actor actor = (Actor) field(game, "_actor");

		// Under the paused panel the monitor stays off, so a tilt leaves the actor in its column.
		controller.pause().resume();
		tilt(sensors, orientation, 5);
		assertEquals(5, actor.getCurrentPosition());

		// Resume starts the monitor, and the roll is held from right after it: the first event
		// moves at once, then energy builds for the next.
		activity.findViewById(R.id.resume).performClick();
		tilt(sensors, orientation, 1);
		assertEquals(4, actor.getCurrentPosition());
		tilt(sensors, orientation, 4);
		// Four more events 60 ms apart must move the actor at least once but fewer than four
		// times. The exact count depends on timing, so only the range 1 to 3 is checked.
		int position = actor.getCurrentPosition();
		assertTrue("fewer moves than events, but some", position > 0 && position < 4);

		// By now the actor is off column 5, so the level must end the game.
		activity.findViewById(R.id.ready).performClick();
		frames(game, 40);
		assertGameOver(activity);
	}
}
