package player.series.ad;

import app.player.core.plugin.overlay.AdHost;
import app.player.helpers.PlayerHelper;

/**
 * Shows the pin tuan ("unlocked by group help") top tip a while after the video really started,
 * if the video still qualifies and a tip config is cached for it.
 */
public class TopTipTask implements Runnable {
    public final SeriesPlugin plugin;

    public TopTipTask(SeriesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        if (plugin.mPlayerContext == null || !plugin.isTopTipEnabled()) {
            return;
        }
        AdHost host = plugin.buildTopTipConfig();
        if (host != null) {
            PlayerHelper.showTopTip(plugin.mPlayerContext, host);
        }
    }
}
