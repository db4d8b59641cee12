package player.foldscreen.control;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Watches the system brightness setting and has the fold-screen controls show each change on the
 * main thread.
 */
public class Engine extends ContentObserver {
    public final FoldScreenPlugin plugin;

    public Engine(FoldScreenPlugin plugin, Handler handler) {
        super(handler);
        this.plugin = plugin;
    }

    @Override
    public void onChange(boolean selfChange) {
        Handler handler = plugin.handler;
        if (handler != null && plugin.brightnessRunnable != null) {
            handler.post(plugin.brightnessRunnable);
        }
    }
}
