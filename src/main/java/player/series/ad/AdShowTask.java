package player.series.ad;

import app.media.player.plugin.toptip.TopTipConfig;

public class AdShowTask implements Runnable {
    public final SeriesPlugin presenter;

    public AdShowTask(SeriesPlugin presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // A null config means there is nothing to show, so the task ends quietly.
        TopTipConfig config = presenter.buildTopTipConfig();
        if (null == config) {
            return;
        }
        config.show(presenter.mPlayerContext);
    }
}
