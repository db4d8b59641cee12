package app.core.player.arch.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The player plugins' two handlers: one on the main thread, one on a shared background thread.
 */
public class MainThreadHolder {

    public static class MainHandlerSlot {
        public static final MainThreadHolder holder = new MainThreadHolder();
    }

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Handler secondaryHandler;

    public MainThreadHolder() {
        HandlerThread thread = new HandlerThread("player-plugin-bg");
        thread.start();
        secondaryHandler = new Handler(thread.getLooper());
    }
}
