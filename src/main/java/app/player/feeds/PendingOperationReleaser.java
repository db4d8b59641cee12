package app.player.feeds;

import app.youku.player.plugin.core.subtitle.SubtitleController;

import com.youku.player2.plugin.baseplayer.PlayerCorePlugin;

public class PendingOperationReleaser implements Runnable {
    public final PlayerCorePlugin plugin;
    
    public PendingOperationReleaser(PlayerCorePlugin plugin) {
        this.plugin = plugin;
    }
    
    @Override
    public void run() {
        // The field is cleared after release, so a second run does nothing; a
        // non-SubtitleController makes the cast throw.
        if (plugin.subtitleView != null) {
            SubtitleController view = (SubtitleController) plugin.subtitleView;
            view.dispose();
            plugin.subtitleView = null;
        }
    }
}
