/*
 * Copies the exclusive_water_mark.png asset into the target file, creating any missing parent
 * folders first. When copyAssetToFile returns anything but zero the target is deleted, and any
 * exception ends the task silently.
 */
package app.screenshot.upload;

import api.task.NamedTask;
import app.util.FileUtil;

import java.io.File;

public class WriteWaterMarkTask extends NamedTask {
    public final File file;
    public final ScreenShotOptPlugin plugin;

    public WriteWaterMarkTask(ScreenShotOptPlugin plugin2, String name, File target) {
        super(name);
        plugin = plugin2;
        file = target;
    }

    @Override
    public void run() {

        try {
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // A null playerContext or context raises an exception here, which is caught, so
            // nothing is copied.
            int copied = FileUtil.copyAssetToFile(plugin.playerContext.getContext(), "exclusive_water_mark.png", file);
            if (copied != 0) {
                file.delete();
            }
        } catch (Exception ignored) {
        }
    }
}
