/*
 * Animated backdrop that cycles through four bitmaps shared by all instances and draws them at the
 * canvas origin; setLevel restarts the cycle.
 */
package com.hz.game.duomaomao.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.hz.game.duomaomao.Level;
import com.hz.game.duomaomao.R;

public class Background implements Sprite {
	private static Bitmap[] _bitmaps;

	protected Paint _paint;
	
	private int _frame;

	public Background(Resources res) {
		_paint = new Paint();
		
		if (_bitmaps == null) {
			_bitmaps = new Bitmap[4];
			_bitmaps[0] = BitmapFactory.decodeResource(res,
					R.drawable.background_1);
			_bitmaps[1] = BitmapFactory.decodeResource(res,
					R.drawable.background_2);
			_bitmaps[2] = BitmapFactory.decodeResource(res,
					R.drawable.background_3);
			_bitmaps[3] = BitmapFactory.decodeResource(res,
					R.drawable.background_4);
		}
	}

	@Override
	public void setLevel(Level level) {
		_frame = 0;
	}

	@Override
	public void calc() {
		_frame++;
	}

	@Override
	public void draw(Canvas canvas) {
		// Each bitmap stays for two frames: frames 0 and 1 show the first, frames 6 and 7 the
		// fourth, and frame 8 wraps back to the first.
		Bitmap bitmap = _bitmaps[(_frame / 2) % _bitmaps.length];
		canvas.drawBitmap(bitmap, 0, 0, _paint);
	}
}
