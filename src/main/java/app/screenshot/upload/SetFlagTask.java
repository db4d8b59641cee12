/*
 * When run, sets the plugin's isCutEnabled to the value fixed at construction, on whichever thread
 * runs the task.
 */
package app.screenshot.upload;

public class SetFlagTask implements Runnable {
    public final boolean flag;
    public final ScreenShotOptPlugin plugin;

    public SetFlagTask(ScreenShotOptPlugin plugin2, boolean value) {
        plugin = plugin2;
        flag = value;
    }

    public void run() {
        plugin.isCutEnabled = flag;
    }
}
