package app.core.player.debug.sherlock;

import app.core.player.debug.sherlock.floating.FloatWindowManager;

import com.youku.oneplayer.PlayerContext;
import com.youku.player2.arch.sherlock.ui.FloatViewPresenter;

/**
 * State of the player debug float window ("sherlock"): whether it is open, the player context it
 * traces, and the window and presenter, kept so a later player reuses them.
 */
public class PlayerFlags {
    /** Whether the float window is open for the current player. */
    public static volatile boolean floatOpen;

    private static final PlayerFlags INSTANCE = new PlayerFlags();

    public PlayerContext playerContext;
    public FloatWindowManager floatWindow;
    public FloatViewPresenter floatViewPresenter;

    public static PlayerFlags getInstance() {
        return INSTANCE;
    }
}
