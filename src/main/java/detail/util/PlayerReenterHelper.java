package detail.util;

import com.youku.newdetail.ui.fragment.DetailPlayerFragment;
import com.youku.oneplayer.PlayerContext;

/**
 * Holds what the detail activity needs when it is re-entered from a shared-element transition:
 * the player fragment and its player context. reentering is set while the return transition
 * runs; ElementAnimationEndListener sets reentered when it has finished.
 */
public class PlayerReenterHelper {
    public final DetailPlayerFragment fragment;
    public final PlayerContext playerContext;
    public boolean reentering;
    public boolean reentered;

    public PlayerReenterHelper(DetailPlayerFragment fragment, PlayerContext playerContext) {
        this.fragment = fragment;
        this.playerContext = playerContext;
    }
}
