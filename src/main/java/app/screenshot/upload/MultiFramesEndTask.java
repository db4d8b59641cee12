/*
 * Ends a multi-frame capture on the given player using the stored frame mode and cut parameters
 * built from zeros and null. It then posts to the plugin's main handler to clear isTaskRunning, so
 * the flag drops only after the end call has returned.
 */
package app.screenshot.upload;

import app.player2.Player;

public class MultiFramesEndTask implements Runnable {
    public final int frameMode;
    public final ScreenShotOptPlugin plugin;
    public final Player videoPlayer;

    public MultiFramesEndTask(ScreenShotOptPlugin plugin2, Player player, int mode) {
        plugin = plugin2;
        videoPlayer = player;
        frameMode = mode;
    }

    public void run() {
        videoPlayer.screenShotMultiFramesEnd(frameMode, 2, 0, 0, 1, plugin.buildCutParams(0, 0, 0, 0, null, 0, 0, 0, 0, 0, 0));
        plugin.mainHandler.post(new Runnable() {
            public void run() {
                plugin.isTaskRunning = false;
            }
        });
    }
}
