/*
 * Runnable the plugin runs on the main thread to forward a countdown value to its ad receiver,
 * doing nothing while none exists.
 */
package app.player.liveads;

public class AdCountDownRunnable implements Runnable {

    public final int index;
    public final LiveAdPlugin plugin;

    public AdCountDownRunnable(LiveAdPlugin plugin, int index) {
        this.plugin = plugin;
        this.index = index;
    }

    @Override
    public void run() {
        if (plugin.adReceiver == null) {
            return;
        }
        plugin.adReceiver.onAdCountdown(7, index);
    }

}
