package app.core.frame.task;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs queued tasks on the main thread, one per frame, the highest priority first (in the order
 * added among equals).
 */
public class FrameTaskQueue extends AdPlayParams implements Choreographer.FrameCallback {
    private final List<Task> tasks = new ArrayList<>();
    private boolean scheduled;

    /** Queues task; tag names the binding it belongs to. May be called from any thread. */
    public void addTask(final long tag, final Task task) {
        if (task == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    addTask(tag, task);
                }
            });
            return;
        }
        int index = tasks.size();
        while (index > 0 && tasks.get(index - 1).priority.ordinal() > task.priority.ordinal()) {
            index--;
        }
        tasks.add(index, task);
        if (!scheduled) {
            scheduled = true;
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        scheduled = false;
        if (tasks.isEmpty()) {
            return;
        }
        Task task = tasks.remove(0);
        if (!tasks.isEmpty()) {
            scheduled = true;
            Choreographer.getInstance().postFrameCallback(this);
        }
        task.run();
    }
}
