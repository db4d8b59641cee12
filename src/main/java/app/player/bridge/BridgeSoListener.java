package app.player.bridge;

/**
 * Told when the MetaPipe bridge's native library has been loaded, or has failed to load.
 */
public interface BridgeSoListener {

    default void onLoadResult(boolean success) {
    }
}
