/*
 * Runs the frame loop on its own thread. Each pass waits until at least FRAME_TICK_COUNT ms have
 * passed since the last frame, steps Game.calc, then draws through the SurfaceHolder. An interrupt
 * ends the loop, whether it arrives in sleep, in Game.calc's wait, or when no sleep was needed.
 */
package com.hz.game.duomaomao;

import android.content.Context;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class GameDrawThread extends Thread {
	private interface DrawScr {
		public void draw(Canvas canvas);
	}
	
	private Game _game;
	
	private long _lastFrameTime;
	private int _width;
	private int _height;
	
	private DrawScr _drawPlaying = new DrawScr() {
		public void draw(Canvas canvas) {
			_game.draw(canvas);
		}
	};
	
	private SurfaceHolder _holder;
	
	public GameDrawThread(Context context, SurfaceHolder holder, Game game) {
		_game = game;
		_holder = holder;
	}
	
	public void setWidthHeight(int w, int h) {
		_width = w;
		_height = h;	
	}

	@Override
	public void run() {
		try {
			while (true) {
				sleepFixedTime();
				_game.calc();
				drawScreen(_drawPlaying);
			}
		} catch (InterruptedException ex) {
			return;
		}
	}
	
	/**
	 * Milliseconds per frame, about 20 frames per second; Level turns its durations into frames
	 * with the same 50.
	 */
	private static final long FRAME_TICK_COUNT	 = 50;	
	
	private void sleepFixedTime() throws InterruptedException {
		final long now = System.currentTimeMillis();
		// Example: if the last frame was 30 ms ago, the thread sleeps 20 ms.
		if (now - _lastFrameTime < FRAME_TICK_COUNT) {
			Thread.sleep(FRAME_TICK_COUNT - (now - _lastFrameTime));
			_lastFrameTime = System.currentTimeMillis();
		} else {
			// With no sleep this pass, an interrupt would not be noticed, so the flag is checked
			// here.
			if (isInterrupted()) {
				throw new InterruptedException();
		    }
			_lastFrameTime = now;
		}
	}
	
	private void drawScreen(DrawScr drawImpl) {
		Canvas canvas = null;
        try {
        	canvas = _holder.lockCanvas(null);
        	
            synchronized (_holder) {
                if (canvas != null) {
                	// Game draws in a 320x360 space; a 480x540 surface scales both axes by 1.5. A
                	// width of exactly 320 skips scaling, whatever the height.
                	if (_width != 320) {
                		canvas.scale(_width / 320f, _height / 360f);
                	}
                    drawImpl.draw(canvas);
                }
            }
        } finally {
            // do this in a finally so that if an exception is thrown
            // during the above, we don't leave the Surface in an
            // inconsistent state
            if (canvas != null) {
            	// In the finally, so the canvas is always given back once locked.
            	_holder.unlockCanvasAndPost(canvas);
            }
        }
	}
}
