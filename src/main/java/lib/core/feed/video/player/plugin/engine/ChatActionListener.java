package lib.core.feed.video.player.plugin.engine;

import app.player.pip.SmallVideoPlayer;

/**
 * Hears the state changes of a small-video player engine that a player container shows: the
 * engine was reset or went idle, and its buffering started or ended.
 */
public interface ChatActionListener {
    void onEngineReset(SmallVideoPlayer engine);

    void onEngineIdle(SmallVideoPlayer engine);

    void onBufferingStart(SmallVideoPlayer engine);

    void onBufferingEnd(SmallVideoPlayer engine);
}
