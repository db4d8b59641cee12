package app.player.proxy;

/**
 * A listener for player events, registered with PlayerEventHub (held weakly, keyed by identity).
 */
public interface PlayerListener {
}
