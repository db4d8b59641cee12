package app.player.proxy;

/**
 * A listener for play-session events, registered with PlayerEventHub (held weakly, keyed by
 * identity).
 */
public interface SessionListener {
}
