/*
 * Turns device roll from the orientation sensor into single left or right moves on the Game. Each
 * reading beyond a dead zone adds energy in proportion to tilt and elapsed time. Whenever the
 * energy passes 1, one move is sent and 1 is subtracted. Readings arrive only between startMonitor
 * and closeMonitor.
 */
package com.hz.game.duomaomao;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.hz.game.duomaomao.sprite.Actor;

import java.util.List;

public class SensorIndicator implements SensorEventListener {
	private SensorManager mSensorManager;
	private Sensor mSensor;
	private Game _game;
	private Actor.Direction _oldDirection;
	private float _lastValue;
	private float _cumulativeEnergy;
	/**
	 * Roll within this magnitude, in either direction, counts as level and resets the accumulated
	 * state.
	 */
	public static float ORIENTATION_THRESHOLD=8;
	private long _lastDataTimeMs;
	public SensorIndicator(Activity activity, Game game) throws NoSensorException {
		this._game = game;
		mSensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		List<Sensor> sensors = mSensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
		if(sensors.size() > 0){
			mSensor = sensors.get(0);
		}else{
			throw new NoSensorException();
		}
	}
	
	public void closeMonitor(){
		mSensorManager.unregisterListener(this);
	}
	
	public void startMonitor(){
		// The first interval counts from here, not from 0 or from before a pause.
		_lastDataTimeMs = System.currentTimeMillis();
		mSensorManager.registerListener(this, mSensor,
				SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		Sensor sensor = event.sensor;
		if (sensor.getType() == Sensor.TYPE_ORIENTATION) {
			long now = System.currentTimeMillis();	
			// Readings in the same millisecond are dropped, so the interval used in addValue is
			// always positive.
			if (now > _lastDataTimeMs) {
				float value = event.values[2];
				if (value > ORIENTATION_THRESHOLD) {
					addValue(Actor.Direction.Left, value, now);
					// _lastValue is saved after addValue, so the next call averages the previous
					// and the current tilt.
					_lastValue = value;
				} else if (value < -ORIENTATION_THRESHOLD) {
					addValue(Actor.Direction.Right, -value, now);
					_lastValue = -value;
				} else {
					_cumulativeEnergy = 0;
					_oldDirection = null;
					_lastValue = 0;
				}
				
				_lastDataTimeMs = now;
			}
		}
	}
	
	/**
	 * Consume and dispatch move events to game.
	 */
	private void addValue(Actor.Direction newDirection, float newValue, long now) {
		if(_oldDirection != newDirection){
			_oldDirection = newDirection;
			// A new direction starts at 1, so its first reading with positive excess tilt fires a
			// move at once.
			_cumulativeEnergy = 1;
		} 	
		long timeInterval = now - _lastDataTimeMs;

		// Coming from level, _lastValue is 0: a reading of 10 averages to 5, minus 8 gives -3, and
		// the energy dips below 1. Excess tilt above 30 is halved, so an average of 58 gives 50,
		// reduced to 40.
		float deltaValue = (_lastValue + newValue) / 2 - ORIENTATION_THRESHOLD;
		if(deltaValue > 30){
			deltaValue = 30 + (deltaValue - 30) / 2;
		}
		
		// For example, an average tilt of 20 gives 12, and over 100 ms this adds 12/3000*100 =
		// 0.4.
		_cumulativeEnergy += deltaValue / 3000 * timeInterval;
		
		// At most one move is sent per reading, even when the energy exceeds 2.
		if(_cumulativeEnergy > 1){
			_game.move(newDirection);
			_cumulativeEnergy -= 1;
		}
	}
}
