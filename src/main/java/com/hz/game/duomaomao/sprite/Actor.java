/*
 * The player character, which falls into place when a level starts and then runs, jumps between
 * ten columns and changes pose as the gap between ceiling and floor narrows. calc advances the
 * frame, works out the bottom position and posture, and picks the bitmap; draw paints that bitmap
 * centred on the current column. Positions come from the level's floor heights and the offsets of
 * the shared Floor and Ceiling sprites, so those sprites must already have their level. Bitmaps
 * come from one ActorRes shared by all actors.
 */
package com.hz.game.duomaomao.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import com.hz.game.duomaomao.Game;
import com.hz.game.duomaomao.Level;

import java.util.Random;

public class Actor implements Sprite {
	private static ActorRes _res;
	private Floor _floor;
	private Ceiling _ceiling;

	private Bitmap _currentBmp;

	private Random _randomSrc = new Random();
	private boolean _randomActorHeadedRight;
	private Posture _posture;
	private int _currentPosition;
	private Level _currentLevel;
	private Interpolator _interpolator;
	private int[] _holeCenters;
	private boolean _birthFromSky;
	private int _actorBottomPostion;

	protected Paint _paint;

	private int _frameCount;

	public Actor(Resources res, Floor floor, Ceiling ceiling) {
		if (_res == null) {
			_res = new ActorRes(res);
		}

		_floor = floor;
		_ceiling = ceiling;
		_interpolator = new AccelerateInterpolator();
		_holeCenters = new int[10];
		_paint = new Paint();
	}

	@Override
	public synchronized void calc() {
		_frameCount++;

		if (_birthFromSky) {
			// During the birth fall the bottom drops from 170 by an accelerating amount: with a
			// floor height of 40 the total drop is 80, and halfway through the birth frames the
			// interpolator gives 0.25, so the bottom is at 190.
			float input = _frameCount
					/ (float) _currentLevel.frameCount(Game.GameStatus.Birth);
			int totalHeight = 170 - 50
					- _currentLevel.getFloorHeight()[_currentPosition];
			int delta = (int) (totalHeight * _interpolator
					.getInterpolation(input));

			_actorBottomPostion = 170 + delta;
		} else {
			_actorBottomPostion = getFloorPosition();

			switch (_posture) {
			case Jump:
			case JumpLeft:
				Bitmap[] bmps = _res.getBmps(_posture);
				// A jump shows each of its bitmaps once and then returns to running.
				if (_frameCount == bmps.length) {
					setPosture(Posture.Normal);
				}

				break;
			default:
				break;
			}

			// 校验姿势
			int holeHeight = getHoleHeight();
			// Narrow gaps force a pose without resetting the frame count. Under 20 the actor is
			// squashed, under 25 it kneels or lies down (chosen once and then kept), under 30 it
			// squats, and under 35 it stands akimbo. A gap of 35 or more leaves the pose as it is.
			if (holeHeight < 35) {
				if (holeHeight < 20) {
					_posture = Posture.Squashed;
				} else if (holeHeight < 25) {
					if (_posture != Posture.Orz
							&& _posture != Posture.Laydown) {
						if (_randomSrc.nextBoolean()) {
							_posture = Posture.Orz;
						} else {
							_posture = Posture.Laydown;
						}
					}
				} else if (holeHeight < 30) {
					_posture = Posture.Squat;
				} else {
					_posture = Posture.Akimbo;
				}
			}
		}

		switch (_posture) {
		case Tall:
		case Jump:
		case JumpLeft:
			Bitmap[] bmps = _res.getBmps(_posture);

			_currentBmp = bmps[_frameCount < 0 ? 0 : (_frameCount) % bmps.length];
			break;
		case Akimbo:
		case Squat:
		case Orz:
		case Laydown:
			bmps = _res.getBmps(_posture);

			// Static poses keep a right-facing bitmap at index 0 and its mirror at index 1, chosen
			// by the facing drawn in setLevel.
			_currentBmp = _randomActorHeadedRight ? bmps[0] : bmps[1];
			break;
		case Normal: // 奔跑分为两个阶段：站立和奔跑动画
			bmps = _res.getBmps(_posture);

			// Each running bitmap is held for two frames.
			_currentBmp = bmps[_frameCount < 0 ? 0 : (_frameCount / 2) % bmps.length];
			break;
		case Squashed:
			_currentBmp = null; // 被压死了，就不用画了
			break;
		}
	}

	@Override
	public synchronized void draw(Canvas canvas) {
		if (_currentBmp != null) {
			// The bitmap is centred horizontally on its column, and its bottom edge sits on the
			// computed bottom.
			int left = _holeCenters[_currentPosition]
					- _currentBmp.getWidth() / 2;
			int top;
			if (_birthFromSky) {
				top = _actorBottomPostion - _currentBmp.getHeight();
			} else {
				top = getFloorPosition() - _currentBmp.getHeight();
			}

			canvas.drawBitmap(_currentBmp, left, top, _paint);
		}
	}

	@Override
	public void setLevel(Level level) {
		_currentLevel = level;
		_currentPosition = 5;

		setPosture(Posture.Tall);
		_birthFromSky = true;

		int[] holeWidth = level.getHoleWidth();

		// Each centre is the previous hole's right edge plus half the current width: widths 40 and
		// 31 give centres 20 and 20 + 20 + 15 = 55. Using width minus half width keeps odd widths
		// exact.
		for (int i = 0; i < 10; ++i) {
			if (i == 0) {
				_holeCenters[0] = holeWidth[0] / 2;
			} else {
				_holeCenters[i] = _holeCenters[i - 1] + holeWidth[i - 1]
						- holeWidth[i - 1] / 2 + holeWidth[i] / 2;
			}
		}

		_randomActorHeadedRight = _randomSrc.nextBoolean();
	}

	private synchronized int getFloorPosition() {
		return 340 - _currentLevel.getFloorHeight()[_currentPosition]
				- _floor.getOffsetHeight();
	}

	private synchronized int getHoleHeight() {
		// The ceiling's offset starts at 170 and drops while the ceiling falls, and the floor's
		// offset rises during an earthquake, so both shrink this gap.
		return _currentLevel.getHoleHeight(_currentPosition)
				+ _ceiling.getOffsetHeight() - _floor.getOffsetHeight();
	}

	/**
	 * @return the _currentPosition
	 */
	public int getCurrentPosition() {
		return _currentPosition;
	}

	public static enum Direction {
		Left, Right
	}

	/**
	 * Positions wrap around, so moving left from 0 goes to 9 and moving right from 9 goes to 0.
	 */
	public synchronized void move(Direction direction) {
		int[] floorHeight = _currentLevel.getFloorHeight();
		int oldHeight = floorHeight[_currentPosition];

		switch (direction) {
		case Left:
			_currentPosition--;
			if (_currentPosition < 0) {
				_currentPosition += 10;
			}
			break;
		case Right:
			_currentPosition++;
			if (_currentPosition == 10) {
				_currentPosition = 0;
			}
			break;
		}

		int curHeight = floorHeight[_currentPosition];
		// A height change over 10 makes a jump in the direction of the move. setPosture ignores an
		// unchanged posture, so repeated level moves keep the running animation going.
		if (Math.abs(oldHeight - curHeight) > 10) { // 跳跃
			if (direction == Direction.Left) {
				setPosture(Posture.JumpLeft);
			} else {
				setPosture(Posture.Jump);
			}
		} else { // 移动
			setPosture(Posture.Normal);
		}
	}

	/**
	 * 开始奔跑
	 */
	public synchronized void startNormal() {
		_birthFromSky = false;
		setPosture(Posture.Normal);
	}

	public synchronized void setPosture(Posture posture) {
		if (posture != _posture) {
			_posture = posture;
			_frameCount = -1;
		}
	}

	public static enum Posture {
		Tall, // 站直看前方。场景开始时，更新鼠标新位置时
		Normal, // 奔跑，有动画效果。鼠标站立于平地，或跳跃落地后
		Jump, // 跳起来动画。当落脚处高度有变化时，除了立刻切换到这个姿态，还需要根据逻辑设置弹跳动画
		Akimbo, // 叉腰，阻挡物比较高，朝向左和右
		Squat, // 蹲，阻挡物比较中等高度，朝向左和右
		Orz, // 跪向左或右
		Laydown, // 躺向左或右
		Squashed, // 被压死
		JumpLeft // 向左跳
	}
}
