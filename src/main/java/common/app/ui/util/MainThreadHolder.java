package common.app.ui.util;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Takes deferred work (exposure reports, animation steps) off the caller's thread: posted runnables
 * run one after another on a shared background thread.
 */
public class MainThreadHolder {

    private static Handler handler;

    private static synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("ui-deferred-work");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    public static void post(Runnable runnable) {
        if (runnable != null) {
            getHandler().post(runnable);
        }
    }
}
