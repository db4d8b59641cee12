package app.player.proxy;

/**
 * Answers whether a player feature (a flag of config or of the current state) is on.
 */
public interface FlagCallback {

    boolean isEnabled();
}
