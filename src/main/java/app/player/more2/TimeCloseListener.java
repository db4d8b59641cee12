/*
 * Timed-close settings listener that only keeps its owning MoreView.
 */
package app.player.more2;

import com.youku.player2.plugin.more.TimeCloseSettingView;

public class TimeCloseListener implements TimeCloseSettingView.OnSettingClickedListener {

    public final MoreView owner;

    public TimeCloseListener(MoreView owner) {
        this.owner = owner;
    }

}
