/*
 * An UploadListener that only keeps a reference to the plugin and declares no methods of its own.
 */
package app.screenshot.upload;

public class PluginHolderCallback implements VideoUploadTask.UploadListener {
    public final ScreenShotOptPlugin plugin;

    public PluginHolderCallback(ScreenShotOptPlugin plugin2) {
        plugin = plugin2;
    }

}
