package youku.player.util;

/**
 * Which player engine plays: the app's own or the system player, and whether the own engine's
 * native libraries are ready.
 */
public interface PlayerRemoteProvider {

    boolean shouldUseSystemPlayer();

    boolean isCurrentSystemPlayer();

    boolean playerSoHasReady();

    boolean supportPlayerRemote();

    /** Checks the player libraries once at start. */
    void checkPlayerEnv();

    /** The named plugin cannot run on the system player. */
    boolean blockPluginOnSystemPlayer(String pluginName);
}
