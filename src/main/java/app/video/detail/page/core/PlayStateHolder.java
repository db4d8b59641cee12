package app.video.detail.page.core;

/**
 * The process-wide play state of the detail page; state 2 asks the player to stay paused.
 */
public final class PlayStateHolder {

    private static final PlayStateHolder INSTANCE = new PlayStateHolder();

    /** The current state; 2 while playing must be held back. */
    public volatile int state;

    private PlayStateHolder() {
    }

    public static PlayStateHolder getInstance() {
        return INSTANCE;
    }

    /** Told when the state changes. */
    public interface Listener {
        void onStateChange(int state);
    }
}
