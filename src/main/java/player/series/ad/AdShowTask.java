/*
 * Runnable that asks the plugin for a top-tip ad config and shows it in the plugin's player
 * context. When the plugin returns no config, nothing is shown.
 */
package player.series.ad;

import app.player.core.plugin.overlay.AdHost;

public class AdShowTask implements Runnable {
    public final SeriesPlugin presenter;

    public AdShowTask(SeriesPlugin presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // A null config is the plugin's way of saying no tip should appear, so the task stops
        // there.
        AdHost config = presenter.buildTopTipConfig();
        if (null == config) {
            return;
        }
        config.show(presenter.mPlayerContext);
    }
}
