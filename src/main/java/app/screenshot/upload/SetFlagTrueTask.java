/*
 * When run, sets the plugin's isCutEnabled to true, the same as a SetFlagTask built with true.
 */
package app.screenshot.upload;

public class SetFlagTrueTask implements Runnable {
    public final ScreenShotOptPlugin plugin;

    public SetFlagTrueTask(ScreenShotOptPlugin plugin2) {
        plugin = plugin2;
    }

    public void run() {
        plugin.isCutEnabled = true;
    }
}
