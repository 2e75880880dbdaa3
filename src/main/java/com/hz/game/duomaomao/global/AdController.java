/*
 * A single-constant enum, so INSTANCE is the one Ad the process shares.
 */
package com.hz.game.duomaomao.global;

import com.melverio.Ad;

/**
 * The game's one Ad, handed to the more-games screen.
 */
public enum AdController implements Ad {
	INSTANCE
}
