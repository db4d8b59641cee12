package app.velsaro.track.task;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread handler the exposure passes run on (they read the views' visible rects and
 * positions). Created once, on first use.
 */
public class ExposeHandler extends Handler {
    public static volatile ExposeHandler handler;

    public ExposeHandler() {
        super(Looper.getMainLooper());
    }
}
