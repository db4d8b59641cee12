package app.player.more;

import app.core.localplayer.plugin.more.TimeCloseHolder;

/** The more panel's listener of its "time close" row. */
public class TimeCloseClickListener extends TimeCloseHolder {

    public TimeCloseClickListener(MoreView moreView) {
        super(moreView);
    }
}
