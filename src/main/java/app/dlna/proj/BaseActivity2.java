package app.dlna.proj;

/**
 * Opens, on the main thread, the device picker of a cast that changes device, over the plugin's
 * activity.
 */
public class BaseActivity2 implements Runnable {
    public final DlnaPlugin plugin;
    public final PreProjVodHandler handler;

    public BaseActivity2(DlnaPlugin plugin, PreProjVodHandler handler) {
        this.plugin = plugin;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.start(plugin.activity);
    }
}
