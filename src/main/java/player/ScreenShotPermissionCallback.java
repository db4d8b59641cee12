package player;

import app.screenshot.upload.ScreenShotOptPlugin;

/**
 * Takes the picture shot once the storage permission asked for it has been granted.
 */
public class ScreenShotPermissionCallback implements Runnable {
    public final ScreenShotOptPlugin plugin;

    public ScreenShotPermissionCallback(ScreenShotOptPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        if (plugin.player != null) {
            plugin.takeScreenShot();
        }
    }
}
