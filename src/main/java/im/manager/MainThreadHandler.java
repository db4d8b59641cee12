/*
 * Holds one shared Handler bound to the main looper for posting work.
 */
package im.manager;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler {

    /**
     * 主线程回调
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
}
