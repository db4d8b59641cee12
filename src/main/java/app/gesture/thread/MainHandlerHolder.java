package app.gesture.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler，手势状态回调在主线程派发。
 */
public class MainHandlerHolder {

    private static volatile Handler handler;

    public static Handler getHandler() {
        if (handler == null) {
            synchronized (MainHandlerHolder.class) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return handler;
    }
}
