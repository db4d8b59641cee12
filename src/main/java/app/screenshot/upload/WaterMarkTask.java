/*
 * Copies the water_mark.png asset into file, creating any missing parent folders first. A nonzero
 * result from copyAssetToFile deletes the target file, and any exception is swallowed.
 */
package app.screenshot.upload;

import api.task.NamedTask;
import app.util.FileUtil;

import java.io.File;

public class WaterMarkTask extends NamedTask {

    public final ScreenShotOptPlugin plugin;
    public final File file;

    public WaterMarkTask(ScreenShotOptPlugin plugin2, String name, File file) {
        super(name);
        this.plugin = plugin2;
        this.file = file;
    }

    @Override
    public void run() {

        try {
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // A null playerContext or context raises an exception here, which is caught, so
            // nothing is copied.
            int copied = FileUtil.copyAssetToFile(plugin.playerContext.getContext(), "water_mark.png", file);
            if (copied != 0) {
                file.delete();
            }
        } catch (Exception ignored) {
        }
    }
}
