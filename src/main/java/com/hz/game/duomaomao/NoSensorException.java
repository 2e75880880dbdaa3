/*
 * Checked exception signalling that the device reports no orientation sensor.
 */
package com.hz.game.duomaomao;

class NoSensorException extends Exception {

}
