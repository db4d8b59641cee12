package app.core.localplayer.plugin.more;

import app.player.more.MoreView;

import com.youku.localplayer.plugin.more.TimeCloseSettingView;

/**
 * The listener a "time close" row (TimeCloseSettingView) reports to: it gives the row the more
 * panel (and through it the plugin) the chosen closing mode is posted for.
 */
public class TimeCloseHolder implements TimeCloseSettingView.TimeCloseSettingListener {
    public final MoreView moreView;

    public TimeCloseHolder(MoreView moreView) {
        this.moreView = moreView;
    }
}
