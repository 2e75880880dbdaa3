package com.hz.game.duomaomao;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {

	private GameDrawThread _drawThread;
	private Game _game;
	
	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		SurfaceHolder holder = getHolder();
		
		holder.addCallback(this);
		
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		if (_drawThread != null) {
			_drawThread.setWidthHeight(width, height);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A new thread is made for each surface, since a finished Thread cannot be started again.
		_drawThread = new GameDrawThread(getContext(), getHolder(), _game);
		_drawThread.start();
	}

	public void bindGame(Game game) {
		_game = game;
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// we have to tell thread to shut down & wait for it to finish, or else
        // it might touch the Surface after we return and explode
		if (_drawThread != null) {
			// Wakes the thread out of sleep, or out of wait() in Game.calc, so join can return.
			_drawThread.interrupt();
			try {
				// An interruption while joining is ignored; the reference is still cleared.
				_drawThread.join();
			} catch (final InterruptedException ex) {
			}
			_drawThread = null;
		}
	}
}
