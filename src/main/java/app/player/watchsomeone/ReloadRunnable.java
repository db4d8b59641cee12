/*
 * When run, asks the plugin to re-check its watch-someone state through checkWatchSomeoneState.
 */
package app.player.watchsomeone;

public class ReloadRunnable implements Runnable {
    public final WatchSomeonePlugin presenter;

    public ReloadRunnable(WatchSomeonePlugin watchSomeonePlugin) {
        this.presenter = watchSomeonePlugin;
    }

    public void run() {
        this.presenter.checkWatchSomeoneState();
    }
}
