package app.danmaku.core.common.state;

/**
 * The state of the player the danmaku are shown on.
 */
public interface PlayerState {
    /** Whether the player only lets cold start jump-send danmaku through. */
    boolean isRestricted();

    /** Turns danmaku on. */
    void openDanmaku();

    /** The playback position in ms, -1 when unknown. */
    int getCurrentPosition();

    /** Id of the player's render surface, shared with the native barrage view; may be empty. */
    String getRenderId();
}
