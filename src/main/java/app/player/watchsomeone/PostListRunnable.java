/*
 * Step that ParseInfoTask queues on the plugin's handler: it applies the parsed item list to the
 * plugin through the static WatchSomeonePlugin.applyWatchInfos.
 */
package app.player.watchsomeone;

import java.util.List;

public class PostListRunnable implements Runnable {
    public final WatchSomeonePlugin presenter;

    public final List infoList;

    public PostListRunnable(WatchSomeonePlugin watchSomeonePlugin, List list) {
        this.presenter = watchSomeonePlugin;
        this.infoList = list;
    }

    public void run() {
        WatchSomeonePlugin.applyWatchInfos(this.presenter, this.infoList);
    }
}
