package app.main.live.dago.player.model;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Free-form extras of one playback state (made anew on every init of the widget), keyed by name.
 * Thread-safe, since the player's callbacks and the main thread both touch the state.
 */
public class StateExtra extends ConcurrentHashMap<String, Object> {
}
