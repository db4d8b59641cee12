package app.screenshot.upload;

/**
 * Holds the plugin for upload callbacks.
 */
public class PluginHolderCallback implements VideoUploadTask.UploadCallback {
    public final ScreenShotOptPlugin plugin;

    public PluginHolderCallback(ScreenShotOptPlugin plugin2) {
        plugin = plugin2;
    }

}
