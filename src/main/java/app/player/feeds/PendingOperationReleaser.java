package app.player.feeds;

import app.core.player.plugin.feeds.subtitle.DefaultSubtitleView;

import com.youku.player2.plugin.baseplayer.PlayerCorePlugin;

public class PendingOperationReleaser implements Runnable {
    public final PlayerCorePlugin plugin;
    
    public PendingOperationReleaser(PlayerCorePlugin plugin) {
        this.plugin = plugin;
    }
    
    @Override
    public void run() {
        // The field is cleared after release, so a second run does nothing; a
        // non-DefaultSubtitleView makes the cast throw.
        if (plugin.subtitleView != null) {
            DefaultSubtitleView view = (DefaultSubtitleView) plugin.subtitleView;
            view.release();
            plugin.subtitleView = null;
        }
    }
}
