package app.video.efficient.queue.turbo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The main-thread queue of the keyed preload tasks: a task posted under an id can be dropped by
 * that id before it runs.
 */
public class TurboQueue {
    private static volatile TurboQueue instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static TurboQueue getInstance() {
        if (instance == null) {
            synchronized (TurboQueue.class) {
                if (instance == null) {
                    instance = new TurboQueue();
                }
            }
        }
        return instance;
    }

    /** Runs task after delay ms under id. */
    public void post(int id, Runnable task, long delay) {
        Message msg = Message.obtain(handler, task);
        msg.what = id;
        handler.sendMessageDelayed(msg, delay);
    }

    /** Drops the tasks posted under id that have not run yet. */
    public void removeById(int id) {
        handler.removeMessages(id);
    }
}
