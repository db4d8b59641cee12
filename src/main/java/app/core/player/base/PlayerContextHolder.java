package app.core.player.base;

import com.youku.oneplayer.PlayerContext;

/**
 * A screen that keeps track of its current PlayerContext; the player setup hands every newly
 * built context to it.
 */
public interface PlayerContextHolder {
    void setPlayerContext(PlayerContext playerContext);
}
