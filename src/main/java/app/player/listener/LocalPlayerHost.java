package app.player.listener;

/**
 * Declares no methods, so implementing it requires nothing.
 */
public interface LocalPlayerHost {
}
