package ext.core.feed.small.player.mode.immersion;

import com.youku.oneplayer.PlayerContext;

/**
 * The full-immersion play mode of a small-video player, kept on its player context.
 */
public class FullImmersionEvent {
    public static final String KEY = "fullImmersionActive";

    /** True while the player of playerContext plays in full immersion. */
    public static boolean isActive(PlayerContext playerContext) {
        return playerContext != null && Boolean.TRUE.equals(playerContext.get(KEY));
    }
}
