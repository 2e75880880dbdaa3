/*
 * Loads every actor bitmap once and groups them by posture. Multi-frame poses (tall, running,
 * jumping) load one bitmap per frame in order. Single-frame poses hold a right-facing bitmap at
 * index 0 and a mirrored copy at index 1, and left jumps are mirrored jump frames. getBmps then
 * hands Actor the array for a posture.
 */
package com.hz.game.duomaomao.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.hz.game.duomaomao.R;

public class ActorRes {
	private Bitmap[] _tall;
	private Bitmap[] _normal;
	private Bitmap[] _jump;
	private Bitmap[] _jumpLeft;
	private Bitmap[] _akimbo; // 头向右
	private Bitmap[] _squat;
	private Bitmap[] _orz;
	private Bitmap[] _laydown;

	public ActorRes(Resources res) {
		init(res);
	}

	private void init(Resources res) {
		int[] ids = { R.drawable.actor_tall_1, R.drawable.actor_tall_2 };
		_tall = new Bitmap[ids.length];
		initArray(_tall, res, ids);

		ids = new int[] { R.drawable.actor_normal_1, R.drawable.actor_normal_2,
				R.drawable.actor_normal_3, R.drawable.actor_normal_4,
				R.drawable.actor_normal_5, R.drawable.actor_normal_6 };
		_normal = new Bitmap[ids.length];
		initArray(_normal, res, ids);

		ids = new int[] { R.drawable.actor_jump_1, R.drawable.actor_jump_2 };
		_jump = new Bitmap[ids.length];
		initArray(_jump, res, ids);

		Matrix flipMatrix = new Matrix();
		// Scaling x by -1 mirrors each bitmap horizontally, and createBitmap with this matrix
		// returns a new bitmap of the same size.
		flipMatrix.setScale(-1, 1);

		_akimbo = new Bitmap[2];
		_squat = new Bitmap[2];
		_laydown = new Bitmap[2];
		_orz = new Bitmap[2];

		_akimbo[0] = BitmapFactory.decodeResource(res, R.drawable.actor_akimbo);
		_squat[0] = BitmapFactory.decodeResource(res, R.drawable.actor_squat);
		_laydown[0] = BitmapFactory
				.decodeResource(res, R.drawable.actor_laydown);
		_orz[0] = BitmapFactory.decodeResource(res, R.drawable.actor_orz);

		_akimbo[1] = flip(_akimbo[0], flipMatrix);
		// The squat bitmap is reused for both facings rather than mirrored.
		_squat[1] = _squat[0];
		_laydown[1] = flip(_laydown[0], flipMatrix);
		_orz[1] = flip(_orz[0], flipMatrix);

		_jumpLeft = new Bitmap[_jump.length];
		for (int i = 0; i < _jump.length; ++i) {
			_jumpLeft[i] = flip(_jump[i], flipMatrix);
		}
	}

	private static Bitmap flip(Bitmap src, Matrix flipMatrix) {
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(),
				flipMatrix, true);
	}

	/**
	 * Fills bmps in the same order as ids, so frame order follows the resource list; bmps must be
	 * at least as long as ids.
	 */
	private void initArray(Bitmap[] bmps, Resources res, int[] ids) {
		for (int i = 0; i < ids.length; ++i) {
			bmps[i] = BitmapFactory.decodeResource(res, ids[i]);
		}
	}

	public Bitmap[] getBmps(Actor.Posture posture) {
		Bitmap[] bitmaps = null;

		// Squashed has no case and returns null; Actor never fetches bitmaps for that posture.
		switch (posture) {
		case Tall:
			bitmaps = _tall;
			break;
		case Normal:
			bitmaps = _normal;
			break;
		case Jump:
			bitmaps = _jump;
			break;
		case Akimbo:
			bitmaps = _akimbo;
			break;
		case Squat:
			bitmaps = _squat;
			break;
		case Orz:
			bitmaps = _orz;
			break;
		case Laydown:
			bitmaps = _laydown;
			break;
		case JumpLeft:
			bitmaps = _jumpLeft;
			break;
		}

		return bitmaps;
	}
}
