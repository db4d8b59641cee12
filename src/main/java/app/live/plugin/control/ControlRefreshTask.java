/*
 * Runnable that, when run, recomputes the live control layer's visibility by calling the plugin's
 * updateControlVisibility.
 */
package app.live.plugin.control;

public class ControlRefreshTask implements Runnable {

    public final LivePlayControlPlugin plugin;

    public ControlRefreshTask(LivePlayControlPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        plugin.updateControlVisibility();
    }
}
