package app.virtualspace.util;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs work on the main thread of the virtual space pages: at once, or after a delay in ms.
 */
public final class MainThreadPoster {
    public static final MainThreadPoster INSTANCE = new MainThreadPoster();

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadPoster() {
    }

    public static void post(Function0<Unit> action) {
        HANDLER.post(() -> action.invoke());
    }

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void postDelayed(long delayMillis, Function0<Unit> action) {
        HANDLER.postDelayed(() -> action.invoke(), delayMillis);
    }

    public static void postDelayed(long delayMillis, Runnable runnable) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    /** Runs at once when called on the main thread, else posts it there. */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }
}
