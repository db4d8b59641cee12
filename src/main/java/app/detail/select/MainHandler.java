package app.detail.select;

import android.os.Handler;
import android.os.Looper;

/**
 * The one handler of the main thread, for posting work back to the UI.
 */
public class MainHandler {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static Handler getHandler() {
        return HANDLER;
    }

    public static Handler get() {
        return HANDLER;
    }

    public static Handler getInstance() {
        return HANDLER;
    }

    public static Handler obtainHandler() {
        return HANDLER;
    }
}
