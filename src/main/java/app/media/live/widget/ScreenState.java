package app.media.live.widget;

import android.os.Handler;
import android.os.HandlerThread;

import com.youku.live.widgets.protocol.Orientation;

/**
 * The orientation the live room is shown in now; the room sets it when it turns. Also the live
 * room's shared worker: {@link #getInstance()}.taskHost.executor.handler runs tasks off the main
 * thread, one after the other.
 */
public class ScreenState {
    public static volatile Orientation orientation = Orientation.ORIENTATION_PORTAIT;

    private static volatile ScreenState instance;

    /** The room's background task runner. */
    public final TaskHost taskHost = new TaskHost();
    /** The same runner, under the name some callers use. */
    public final TaskHost taskHolder = taskHost;

    public static ScreenState getInstance() {
        if (instance == null) {
            synchronized (ScreenState.class) {
                if (instance == null) {
                    instance = new ScreenState();
                }
            }
        }
        return instance;
    }

    /** Holds the executor of the room's background tasks. */
    public static class TaskHost {
        public final TaskExecutor executor = new TaskExecutor();
    }

    /** One worker thread; tasks are posted to its handler. */
    public static class TaskExecutor {
        public final Handler handler;

        TaskExecutor() {
            HandlerThread thread = new HandlerThread("live-room-worker");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }
}
