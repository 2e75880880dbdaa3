/*
 * Ceiling sprite that shakes and then falls. Its offset is 170 at rest, and the phase status
 * switches between a small jitter and an accelerating drop to 0. draw shifts the shared foreground
 * up by that offset.
 */
package com.hz.game.duomaomao.sprite;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import com.hz.game.duomaomao.Game;
import com.hz.game.duomaomao.Level;

public class Ceiling extends AbstractSpace {
    private Interpolator _interpolator;
    private Level _currentLevel;

    public Ceiling(Resources res) {
        super(res, true);

        _interpolator = new AccelerateInterpolator();
    }

    @Override
    public void setLevel(Level level) {
        super.setLevel(level);

        _currentLevel = level;

        // Set after super.setLevel, which zeroes the offset, so the ceiling starts raised.
        _offsetHeight = 170;
    }

    @Override
    public void calc() {
        super.calc();

        switch (_status) {
        case CeilingShake:
            if (_frameCount % 2 == 0) {
                _offsetHeight = 170 - 3;
            } else {
                _offsetHeight = 170;
            }
            break;
        case CeilingFall:
            float input = 0;
            if (_frameCount > 0) {
                input = _frameCount
                        / (float) _currentLevel.frameCount(Game.GameStatus.CeilingFall);
            }
            // With 10 fall frames, frame 5 gives input 0.5, which eases to 0.25, so delta is 42
            // and the offset is 128.
            int delta = (int) (170 * _interpolator.getInterpolation(input));
            _offsetHeight = 170 - delta;
            break;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // save and restore undo both the translation and the clip set in drawForeground.
        canvas.save();
        canvas.translate(0, -_offsetHeight);
        super.drawForeground(canvas);
        canvas.restore();
    }
}
