package app.core.plugin.runtime;

import com.youku.oneplayer.PlayerContext;

/**
 * Keeps track of the player contexts that belong to one owner.
 */
public interface PlayerContextRegistry {
    void addPlayerContext(PlayerContext playerContext);

    void removePlayerContext(PlayerContext playerContext);
}
