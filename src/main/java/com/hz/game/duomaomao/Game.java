/*
 * Runs a round as a state machine stepped once per frame: Birth, Prepare, CeilingShake,
 * CeilingFall, EarthQuake, ShowResult, then null. calc is driven by the drawing thread. It counts
 * frames and moves to the next status once the count passes the current Level's frame budget for
 * that status. After ShowResult the status becomes null and the round is judged. Input (move,
 * ready) and pause/resume come from the UI thread. pause, resume, ready and calc share the
 * object's monitor, so calc blocks in wait until resume calls notifyAll. The Handler tells the
 * activity about a new level or game over.
 */
package com.hz.game.duomaomao;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;

import com.hz.game.duomaomao.global.CCPrefs;
import com.hz.game.duomaomao.sprite.Actor;
import com.hz.game.duomaomao.sprite.Background;
import com.hz.game.duomaomao.sprite.Ceiling;
import com.hz.game.duomaomao.sprite.Floor;
import com.hz.game.duomaomao.sprite.Sprite;

public class Game {

		public enum GameStatus 
		{
			Birth(1), 
			
			Prepare(2),
			
			// Ceiling begin to shake
			CeilingShake(3),
			
			CeilingFall(4),
			
			EarthQuake(5),
			
			ShowResult(6);
		
			/**
			 * Consecutive integers, so next can find the following status as value + 1.
			 */
			private int _value;
			GameStatus(int value) 
			{
				_value = value;
			}
			
			private static GameStatus valueOf(int value) {
				GameStatus[] values = values();
				for (int i = 0; i < values.length; i++) {
					if (values[i]._value == value) {
						return values[i];
					}
				}
				
				// Reached as ShowResult's successor (value 7); Game treats null as the end of the
				// round.
				return null;
			}
			
			public static GameStatus next(GameStatus status) {
				return valueOf(status._value + 1);
			}
		};
		
		private GameStatus _status;
		/**
		 * Frames spent in the current status; changeStatus resets it to 0.
		 */
		private int _frameCount;
		
		private Level _level;
		
		/**
		 * Drawn and stepped in array order, background first and actor last, so the actor is
		 * painted on top.
		 */
		private Sprite[] _sprites;
		private Ceiling _ceiling;
		private Floor _floor;
		private Actor _actor;
		private Background _background;
		
		private Paint _paint = new Paint();
		private Bitmap _escapeHint;
		
		private boolean _isGamePaused;
		private Handler _handler;
		
		public Game(Context context, Handler handler) 
		{
			Resources res = context.getResources();
			_escapeHint  = BitmapFactory.decodeResource(res, R.drawable.escape_hint);
			_level = new Level(CCPrefs.isGameSpeedNormal(context));
			_handler = handler;
			
			_ceiling = new Ceiling(res);
			_floor = new Floor(res);
			_background = new Background(res);
			// The actor takes the floor and ceiling, so those must be built first.
			_actor = new Actor(res, _floor, _ceiling);
			
			_sprites = new Sprite[4]; 			
			_sprites[0] = _background;
			_sprites[1] = _floor;
			_sprites[2] = _ceiling;
			_sprites[3] = _actor;
			
			nextLevel();
		}
		
		public Level getCurrentLevel() {
			return _level;
		}
		
		/**
		 * Loads the next level's data into the same Level object and pushes it to every sprite. It
		 * then restarts at Birth and posts msg_next_level so the activity can update its labels.
		 */
		public void nextLevel() {
			LevelFactory.getNextLevel(_level);
			
			for (int i = 0; i < _sprites.length; ++i) {
				_sprites[i].setLevel(_level);
			}
			
			changeStatus(GameStatus.Birth);
			_handler.sendEmptyMessage(R.id.msg_next_level);
		}
		
		private void changeStatus(GameStatus status) {
			// Setting the same status again is ignored, so its frame count is not reset.
			if (_status == status) {
				return;
			}
			_status = status;
			_frameCount = 0;
			
			// A null status ends the round; no sprite is told about it.
			if (_status == null) {
				return;
			}
			
			switch (_status) 
			{
			case Prepare:
				_actor.startNormal();
				break;
				
			case CeilingShake:				
			case CeilingFall:
			case EarthQuake:			
			case ShowResult:	
				_ceiling.setGameStatus(_status);
				_floor.setGameStatus(_status);
				break;
				
			default:
			}
		}
		
		public void move(Actor.Direction direction) {
			if (_status == null) {
				return;
			}
			
			// Moves are always accepted in Prepare and CeilingShake, but only in the first half of
			// CeilingFall. For example, with a fall budget of 10 frames, counts 0 to 5 accept
			// moves (10 / 2 = 5, compared with <=). Every other status ignores input.
			boolean success = false;
			switch (_status) 
			{
			case Prepare:
			case CeilingShake:
				success = true;
				break;

			case CeilingFall:
				success = (_frameCount <= _level.frameCount(GameStatus.CeilingFall) / 2);
				break;
				
			default:
			}				
			
			if (success) {
				_actor.move(direction);
			}
		}
		
		public synchronized void ready() {
			if (_status == null) {
				return;
			}
			
			// Cuts Prepare or CeilingShake short and goes straight to the fall; in any other
			// status it does nothing.
			if (_status == GameStatus.Prepare
					|| _status == GameStatus.CeilingShake) {
				changeStatus(GameStatus.CeilingFall);
			}
		}
		
		
		public void draw(Canvas canvas) {
			
			for (int i = 0; i < _sprites.length; ++i) {
				_sprites[i].draw(canvas);
			}

			// Only on level 1, during the first 40 frames of Prepare, the hint bobs: y is 173 when
			// frameCount % 4 is 0 or 1, and 170 otherwise.
			if (_level.getLevel() == 1 && _status == GameStatus.Prepare && _frameCount < 40) {
				int y = 170, x = 176 - _escapeHint.getWidth() / 2;
				if (_frameCount % 4 < 2) {
					y += 3;
				}
				canvas.drawBitmap(_escapeHint, x, y, _paint);
			}
		}
		
		public synchronized void calc() throws InterruptedException {
			if (_status == null) {
				return;
			}
			
			if (_isGamePaused) {
				// wait releases the monitor, so resume can take it and call notifyAll.
				wait();
			}
			
			++_frameCount;
			// Example: with a budget of 5, the status changes on the call where frameCount reaches
			// 6.
			if (_frameCount > _level.frameCount(_status)) 
			{
				changeStatus(GameStatus.next(_status));
			}

			if (_status == null) 
			{
				// The round is judged by the hole height at the actor's final position: below 20
				// fails, otherwise the next level starts.
				if (_level.getHoleHeight(_actor.getCurrentPosition()) < 20) {
					levelFailed();
				} else {
					levelCompleted();
				}
			} else {
				for (int i = 0; i < _sprites.length; ++i) 
				{
					_sprites[i].calc();
				}
			}
		}
		
		public void levelCompleted() {
			nextLevel();	
		}
		
		public void levelFailed() {
			// Only posts a message; the activity handles ending the game on its own thread.
			_handler.sendEmptyMessage(R.id.msg_game_over);
		}
		
		public synchronized void pause() {
			_isGamePaused = true;
		}
		
		public synchronized void resume() {
			_isGamePaused = false;
			notifyAll();
		}
		
}
