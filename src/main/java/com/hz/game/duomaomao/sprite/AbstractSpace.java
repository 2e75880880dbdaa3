/*
 * Shared base for the ceiling and floor sprites. It loads one foreground bitmap for all instances
 * and builds a clip path and three border polylines from the level's heights and hole widths. It
 * also tracks a vertical offset that subclasses use when drawing. setLevel must run before calc or
 * drawing, because it builds the geometry and stores the level that calc reads. setGameStatus
 * restarts the frame count for each new phase.
 */
package com.hz.game.duomaomao.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.hz.game.duomaomao.Game;
import com.hz.game.duomaomao.Level;
import com.hz.game.duomaomao.R;

public abstract class AbstractSpace implements Sprite {
    private boolean _isCeiling;
    /**
     * Static, so only the first instance decodes it and every ceiling and floor then shares it.
     */
    protected static Bitmap _foreground;
    protected int _offsetHeight;
    protected int _frameCount;
    private Level _currentLevel;

    protected Path _path;
    protected Matrix _ordinaryMatrix;
    protected Paint _paint1;
    protected Paint _paint3;
    /**
     * Each array holds 80 floats, which is 20 segments of four coordinates, filled by
     * ClipHelper.defineBorder.
     */
    protected float[] _lineFar;
    protected float[] _lineMiddle;
    protected float[] _lineNear;

    protected Game.GameStatus _status;

    public AbstractSpace(Resources res, boolean isCeiling) {
        if (_foreground == null) {
            _foreground = BitmapFactory.decodeResource(res, R.drawable.foreground);
        }

        _path = new Path();
        _ordinaryMatrix = new Matrix();
        _paint1 = new Paint();
        _paint1.setColor(Color.BLACK);

        _paint3 = new Paint();
        _paint3.setStrokeWidth(3);
        _paint3.setColor(Color.GREEN);

        _lineFar = new float[80];
        _lineMiddle = new float[80];
        _lineNear = new float[80];

        _isCeiling = isCeiling;
    }

    @Override
    public void setLevel(Level level) {
        _currentLevel = level;

        int[] widthArray = level.getHoleWidth();
        int[] heightArray;

        if (_isCeiling) {
            heightArray = level.getCeilingHeight();
        } else {
            heightArray = level.getFloorHeight();
        }

        ClipHelper.defineClipPath(heightArray, widthArray, _path, _isCeiling);

        ClipHelper.defineBorder(heightArray, widthArray, _lineFar, 5, 1, _isCeiling);
        ClipHelper.defineBorder(heightArray, widthArray, _lineMiddle, 3, 3, _isCeiling);
        ClipHelper.defineBorder(heightArray, widthArray, _lineNear, 1, 1, _isCeiling);

        // setGameStatus sets the frame count to -1, but the assignment below overrides it to 0, so
        // the first calc after setLevel gives frame 1.
        setGameStatus(Game.GameStatus.Prepare);

        _frameCount = 0;
        _offsetHeight = 0;
    }

    public void setGameStatus(Game.GameStatus status) {
        // Leaving an earthquake for the result screen clears the shake offset, so the space is not
        // left in a shifted position.
        if (_status == Game.GameStatus.EarthQuake && status == Game.GameStatus.ShowResult) {
            _offsetHeight = 0;
        }

        _status = status;
        // -1 makes the next calc, which increments first, start the new phase at frame 0.
        _frameCount = -1;
    }

    @Override
    public void calc() {
        _frameCount++;

        if (_status == Game.GameStatus.EarthQuake) {
            // Even frames shift by the remaining earthquake frames and odd frames snap back, so
            // the shake shrinks over time: with 20 earthquake frames, frames 0, 1, 2, 3 give
            // offsets 20, 0, 18, 0.
            if (_frameCount % 2 == 0) {
                _offsetHeight = _currentLevel.frameCount(Game.GameStatus.EarthQuake)
                        - _frameCount;
            } else {
                _offsetHeight = 0;
            }
        }
    }

    protected void drawForeground(Canvas canvas) {
        // The clip is not undone here, so callers wrap this in save and restore, as Ceiling.draw
        // does.
        canvas.clipPath(_path);
        canvas.drawBitmap(_foreground, _ordinaryMatrix, _paint1);
        // Offset 4 and count 76 skip the first four floats, so 19 of the 20 segments are drawn;
        // the near and far lines are black and the middle one is green at width 3.
        canvas.drawLines(_lineNear, 4, 80 - 4, _paint1);
        canvas.drawLines(_lineMiddle, 4, 80 - 4, _paint3);
        canvas.drawLines(_lineFar, 4, 80 - 4, _paint1);
    }

    /**
     * @return the _offsetHeight
     */
    public int getOffsetHeight() {
        return _offsetHeight;
    }

}
