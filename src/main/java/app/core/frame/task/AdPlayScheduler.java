package app.core.frame.task;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The small-video cards' frame-task queue: runs queued tasks on the main thread, one per frame,
 * the highest priority first (in the order posted among equals). Tasks are posted under a tag (a
 * card's binding start time), so a card can pause, resume or drop ({@code taskQueue.remove(tag)})
 * the batch of one binding.
 */
public class AdPlayScheduler extends AdPlayParams implements Choreographer.FrameCallback {

    /** Queued tasks by tag, in posting order. Touched on the main thread only. */
    public final Map<Long, List<Task>> taskQueue = new LinkedHashMap<>();
    /** Tags whose tasks wait until resumed. */
    public final Set<Long> pausedTags = new HashSet<>();
    private boolean scheduled;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Queues task under tag. May be called from any thread. */
    public void post(final long tag, final Task task) {
        if (task == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    post(tag, task);
                }
            });
            return;
        }
        List<Task> tasks = taskQueue.get(tag);
        if (tasks == null) {
            tasks = new ArrayList<>();
            taskQueue.put(tag, tasks);
        }
        tasks.add(task);
        scheduleFrame();
    }

    /** Holds back the tasks of tag until {@link #resume(long)}. */
    public void pause(long tag) {
        pausedTags.add(tag);
    }

    /** Drops the queued tasks of tag (a binding that was replaced). */
    public void cancel(long tag) {
        taskQueue.remove(tag);
        pausedTags.remove(tag);
    }

    /** Lets the tasks of tag run again. */
    public void resume(long tag) {
        if (pausedTags.remove(tag) && taskQueue.containsKey(tag)) {
            scheduleFrame();
        }
    }

    private void scheduleFrame() {
        if (!scheduled && hasRunnableTask()) {
            scheduled = true;
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    private boolean hasRunnableTask() {
        for (Map.Entry<Long, List<Task>> entry : taskQueue.entrySet()) {
            if (!pausedTags.contains(entry.getKey()) && !entry.getValue().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        scheduled = false;
        Task next = null;
        List<Task> from = null;
        for (Map.Entry<Long, List<Task>> entry : taskQueue.entrySet()) {
            if (pausedTags.contains(entry.getKey())) {
                continue;
            }
            for (Task task : entry.getValue()) {
                if (next == null || task.priority.ordinal() < next.priority.ordinal()) {
                    next = task;
                    from = entry.getValue();
                }
            }
        }
        if (next != null) {
            from.remove(next);
        }
        for (Iterator<List<Task>> it = taskQueue.values().iterator(); it.hasNext(); ) {
            if (it.next().isEmpty()) {
                it.remove();
            }
        }
        scheduleFrame();
        if (next != null) {
            next.run();
        }
    }
}
