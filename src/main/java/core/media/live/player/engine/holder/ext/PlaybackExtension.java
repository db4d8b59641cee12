package core.media.live.player.engine.holder.ext;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Extension values of a live playback (by name) that the room's parts attach to its player
 * holder. Thread-safe, since the player's callbacks and the main thread both use it.
 */
public class PlaybackExtension extends ConcurrentHashMap<String, Object> {
}
