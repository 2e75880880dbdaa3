package com.melverio;

/**
 * An ad source that a game hands to the shared screens.
 */
public interface Ad {
}
