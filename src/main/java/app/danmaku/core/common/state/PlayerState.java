package app.danmaku.core.common.state;

/**
 * The state of the player the danmaku are shown on.
 */
public interface PlayerState {
    /** Whether the player only lets cold start jump-send danmaku through. */
    boolean isRestricted();

    /** Whether the player is busy with something of its own (e.g. an ad or a panel), so cold-start danmaku wait. */
    boolean isActive();

    /** Turns danmaku on. */
    void openDanmaku();

    /** The playback position in ms, -1 when unknown. */
    int getCurrentPosition();

    /** Id of the player's render surface, shared with the native barrage view; may be empty. */
    String getRenderId();
}
