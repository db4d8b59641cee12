/*
 * Runnable that re-runs the plugin's updateVideoSize, posted with a delay after entering full
 * screen.
 */
package app.player.gesture;

public class LayoutRefreshTask implements Runnable {
    public final FvvPlugin plugin;

    public LayoutRefreshTask(FvvPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        plugin.updateVideoSize();
    }
}
