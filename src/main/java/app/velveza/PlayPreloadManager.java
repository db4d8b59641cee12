package app.velveza;

import app.player2.stream.MaterialTiming;

/**
 * The player's preload cache as the feed sees it: whether a video is already held ahead of play.
 */
public interface PlayPreloadManager {
    /**
     * Whether the video's stream is already preloaded; includeQueued also counts a preload that is
     * queued but not finished yet.
     */
    boolean isPreloaded(String vid, MaterialTiming timing, boolean includeQueued);
}
