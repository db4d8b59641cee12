package com.youku.phone.xcdnengine;

import java.util.concurrent.atomic.AtomicLong;

// Stand-in for the XCDN download engine (outside native engine): there is no engine here, so a
// download gets an id and then ends at once with a failed "task end" event (8) on its listener.
public class XcdnEngine {
    /** Event type of a task's end; code 32 would mean a completed download. */
    public static final int EVENT_TASK_END = 8;
    /** Code of the end event of a download the engine could not run. */
    public static final int CODE_NO_ENGINE = -1;

    private static final AtomicLong nextTaskId = new AtomicLong(1);

    public XcdnEngine(android.content.Context a0) {
    }

    public void cancelDownload(long p0) {
    }

    /** Starts a download of url into path; returns the task id its events carry. */
    public long xcdnDownload(String p0, String p1, java.util.HashMap p2, Object p3) {
        final long taskId = nextTaskId.getAndIncrement();
        final Object listener = p3;
        if (listener != null) {
            // Posted to the main thread, so a caller there has stored the returned id by then.
            new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    String msg = "xcdn engine not available";
                    if (listener instanceof TaskListener) {
                        ((TaskListener) listener).onEvent(taskId, EVENT_TASK_END, CODE_NO_ENGINE, msg);
                    } else if (listener instanceof b) {
                        ((b) listener).onEvent(taskId, EVENT_TASK_END, CODE_NO_ENGINE, msg);
                    } else if (listener instanceof b_2) {
                        ((b_2) listener).onEvent(taskId, EVENT_TASK_END, CODE_NO_ENGINE, msg);
                    } else if (listener instanceof DownloadCallback) {
                        ((DownloadCallback) listener).onEvent(taskId, EVENT_TASK_END, CODE_NO_ENGINE, msg);
                    }
                }
            });
        }
        return taskId;
    }

    public interface TaskListener {
        void onEvent(long taskId, int event, int code, String msg);
    }

    public interface b {
        void onEvent(long taskId, int event, int code, String msg);
    }

    public interface DownloadCallback {
        void onEvent(long taskId, int event, int code, String msg);
    }

    public interface b_2 {
        void onEvent(long taskId, int event, int code, String msg);
    }
}
