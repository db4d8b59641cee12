/*
 * Shows a star-selected tip when the plugin has a stored selection for this show but no current
 * item with clips.
 */
package app.player.watchsomeone;

import android.text.TextUtils;

import app.plugin3.BasePlugin2;

import com.youku.kubus.Event;

public class SelectStarRunnable implements Runnable {
    public final WatchSomeonePlugin presenter;

    public SelectStarRunnable(WatchSomeonePlugin watchSomeonePlugin) {
        this.presenter = watchSomeonePlugin;
    }

    public void run() {
        WatchSomeoneItem watchInfo = this.presenter.currentWatchInfo;
        // Both parts must hold: there is no active item with clips, yet the value stored under the
        // show id is non-empty.
        if ((watchInfo == null || watchInfo.clips == null) && !TextUtils.isEmpty(this.presenter.getStoredWatchInfo(BasePlugin2.safeGetSid(this.presenter.mPlayerContext), ""))) {
            if (!this.presenter.tipView.tipShown) {
                this.presenter.postEvent(new Event("kubus://player/request/hide_control"));
            }
            this.presenter.tipView.showTip("已选择明星", 1);
            // Reset right after showTip sets the flag, so later tips are not suppressed by it.
            this.presenter.tipView.tipShown = false;
        }
    }
}
