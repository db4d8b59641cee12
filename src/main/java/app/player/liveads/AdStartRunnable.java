/*
 * Runnable the plugin runs on the main thread when a type 1 ad starts, forwarding the ad index to
 * its receiver unless none exists.
 */
package app.player.liveads;

public class AdStartRunnable implements Runnable {

    public final int index;
    public final LiveAdPlugin plugin;

    public AdStartRunnable(LiveAdPlugin plugin, int index) {
        this.plugin = plugin;
        this.index = index;
    }

    @Override
    public void run() {
        if (plugin.adReceiver == null) {
            return;
        }
        plugin.adReceiver.onAdProgress(7, index);
    }

}
