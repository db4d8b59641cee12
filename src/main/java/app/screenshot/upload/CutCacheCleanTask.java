/*
 * Ends any multi-frame capture on the plugin's player, ignoring any exception it throws, then
 * deletes everything under the .cutCache folder of the screenshot directory. Finally it posts to
 * the plugin's main handler to clear isExiting, so that flag drops only after the cleanup has run.
 */
package app.screenshot.upload;

import java.io.File;

public class CutCacheCleanTask implements Runnable {
    public final ScreenShotOptPlugin plugin;

    public CutCacheCleanTask(ScreenShotOptPlugin plugin2) {
        plugin = plugin2;
    }

    /** Deletes the folder with everything in it. */
    public static void deleteDirectory(File dir) {
        // Recurses depth first so each child folder is emptied before its own delete runs.
        // listFiles returns null for a non-directory or an I/O error, and then only dir itself is
        // tried.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        dir.delete();
    }

    public void run() {
        if (plugin.player != null) {
            try {
                plugin.player.screenShotMultiFramesEnd(3, 0, 0, 0, 1, plugin.buildCutParams(0, 0, 0, 0, null, 0, 0, 0, 0, 0, 0));
            } catch (Exception e) {
            }
        }
        File[] dirFiles = new File(ScreenShotOptPlugin.getScreenShotDir() + ".cutCache/").listFiles();
        // The .cutCache folder itself is kept; only its contents are removed, and an empty or
        // missing folder is skipped.
        if (dirFiles != null && dirFiles.length > 0) {
            for (File item : dirFiles) {
                if (item.isFile()) {
                    item.delete();
                } else {
                    deleteDirectory(item);
                }
            }
        }
        plugin.mainHandler.post(new Runnable() {
            public void run() {
                plugin.isExiting = false;
            }
        });
    }
}
