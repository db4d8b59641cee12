package app.player.buffering;

import com.youku.player2.plugin.playerbuffer.PlayerBufferingPlugin;

/**
 * A while after the video really starts: checks whether the downloaded copy playing could be
 * played online in a better quality, and offers that.
 */
public class DelayedPlayCacheTask implements Runnable {
    public final PlayerBufferingPlugin plugin;

    public DelayedPlayCacheTask(PlayerBufferingPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        PlayerBufferingPlugin.checkPlayingVideoCache(plugin);
    }
}
