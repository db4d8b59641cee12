/*
 * Does the same as PostListRunnable: when run, it passes its stored list to
 * WatchSomeonePlugin.applyWatchInfos for the owning plugin.
 */
package app.player.watchsomeone;

import java.util.List;

public class RefreshListRunnable implements Runnable {
    public final List infoList;
    public final WatchSomeonePlugin owner;

    public RefreshListRunnable(WatchSomeonePlugin watchSomeonePlugin, List list) {
        this.owner = watchSomeonePlugin;
        this.infoList = list;
    }

    public void run() {
        WatchSomeonePlugin.applyWatchInfos(this.owner, this.infoList);
    }
}
