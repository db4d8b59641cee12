/*
 * A Runnable that, when posted, calls refreshPlayControl on the held plugin, deferring the
 * refresh.
 */
package live.playback.control;

public class RefreshTask implements Runnable {

    public final LivePlaybackPlugin plugin;

    public RefreshTask(LivePlaybackPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        plugin.refreshPlayControl();
    }
}
