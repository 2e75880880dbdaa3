/*
 * Contract for game objects: bind to a Level, draw onto a Canvas, calc.
 */
package com.hz.game.duomaomao.sprite;

import android.graphics.Canvas;

import com.hz.game.duomaomao.Level;

public interface Sprite {
	void setLevel(Level level);
	void draw(Canvas canvas);
	void calc();
}
