package youku.player.util;

import com.youku.oneplayer.PlayerContext;

/**
 * The player's special modes, as the app's implementation reports them.
 */
public interface PlayerModeProvider {

    boolean isGenzMode();

    boolean isScreenShotMode(PlayerContext playerContext);

    boolean isWatchSomeoneOn(PlayerContext playerContext);
}
