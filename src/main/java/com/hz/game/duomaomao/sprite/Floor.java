/*
 * Draws the non-ceiling space, shifted up by the inherited _offsetHeight.
 */
package com.hz.game.duomaomao.sprite;

import android.content.res.Resources;
import android.graphics.Canvas;

public class Floor extends AbstractSpace {
	
	public Floor(Resources res){
		super(res, false);
	}

	@Override
	public void draw(Canvas canvas) {
		// Save and restore keep the translation from affecting later drawing.
		canvas.save();

		if(_offsetHeight != 0){
			canvas.translate(0, -_offsetHeight);
		}
		
		super.drawForeground(canvas);
		
		canvas.restore();
	}
}
