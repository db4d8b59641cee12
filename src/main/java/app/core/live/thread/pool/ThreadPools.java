package app.core.live.thread.pool;

import android.os.Handler;
import android.os.Looper;

import app.media.live.widget.ScreenState;

/**
 * The handlers live room tasks are posted to: mainHandler for the main thread, io for the room's
 * worker (the one ScreenState's task host runs, so room background work stays on one thread).
 */
public class ThreadPools {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final ScreenState.TaskExecutor io = ScreenState.getInstance().taskHost.executor;
}
