package app.danmaku.core.common.state;

/**
 * The state of the player the danmaku are shown on.
 */
public interface PlayerState {
    /** Whether the player only lets cold start jump-send danmaku through. */
    boolean isRestricted();

    /** Turns danmaku on. */
    void openDanmaku();
}
