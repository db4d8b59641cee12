/*
 * Deferred task that re-runs the multi-view refresh with the full visibility checks.
 */
package player.multiview;

public class ApplyLayoutRunnable implements Runnable {
    public final MultiViewPlugin plugin;

    public ApplyLayoutRunnable(MultiViewPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        plugin.refreshView(true);
    }
}
