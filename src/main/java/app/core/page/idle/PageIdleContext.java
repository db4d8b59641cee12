package app.core.page.idle;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runs a page's idle tasks: once the page has been idle for {@link #delay} ms, the waiting tasks
 * take the free slots (at most the slot count at a time) in priority order, on the main thread.
 * A task keeps its slot until it finishes or its time is up; finished tasks wait again for the
 * next idle. State: 1 on, 2 off, 0 destroyed.
 */
public class PageIdleContext {
    public final String logKey;
    public final int slotCount;
    /** How long a task may keep its slot, in ms. */
    public final long taskTimeout;
    public boolean demoSupport;
    public volatile int state = 2;
    /** How long the page must stay idle before tasks run, in ms. */
    public long delay = 500;
    public final List<PageIdleTask> tasks = new ArrayList<>();
    public final List<PageIdleTask> waitingTasks = new ArrayList<>();
    public final Map<String, PageIdleTask> runningTasks = new HashMap<>();
    public final List<PageIdleTask> doneTasks = new ArrayList<>();
    /** Start time (uptime ms) of each running task, by name. */
    public final Map<String, Long> slots = new HashMap<>();
    /** Names of the tasks never to run. */
    public final Set<String> handlerBlackList = new HashSet<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Map<String, Object> idleParams = new HashMap<>();
    private final Runnable dispatchRunnable = new Runnable() {
        @Override
        public void run() {
            dispatch();
        }
    };
    private static final Comparator<PageIdleTask> BY_PRIORITY = new Comparator<PageIdleTask>() {
        @Override
        public int compare(PageIdleTask a, PageIdleTask b) {
            return Integer.compare(a.getPriority(), b.getPriority());
        }
    };

    public PageIdleContext(String logKey, int slotCount, long taskTimeout) {
        this.logKey = logKey;
        this.slotCount = Math.max(1, slotCount);
        this.taskTimeout = taskTimeout;
    }

    public synchronized boolean addTask(PageIdleTask task) {
        if (task == null || tasks.contains(task) || handlerBlackList.contains(task.getName())) {
            return false;
        }
        task.context = this;
        tasks.add(task);
        waitingTasks.add(task);
        Collections.sort(waitingTasks, BY_PRIORITY);
        return true;
    }

    public synchronized boolean removeTask(PageIdleTask task) {
        waitingTasks.remove(task);
        doneTasks.remove(task);
        if (task != null && runningTasks.get(task.getName()) == task) {
            runningTasks.remove(task.getName());
            slots.remove(task.getName());
        }
        return tasks.remove(task);
    }

    /** Runs the waiting tasks after the delay, unless the page gets busy first. */
    public void schedule(long delayMillis) {
        handler.removeCallbacks(dispatchRunnable);
        handler.postDelayed(dispatchRunnable, delayMillis);
    }

    public void cancel() {
        handler.removeCallbacks(dispatchRunnable);
    }

    public void notifyIdle() {
        if (state == 1) {
            schedule(delay);
        }
    }

    public void notifyBusy() {
        cancel();
    }

    /** The list stopped scrolling: the tasks get it and its visible positions. */
    public void notifyIdleByRecyclerView(RecyclerView recyclerView) {
        Map<String, Object> params = new HashMap<>();
        params.put("recyclerView", recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView == null ? null : recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            params.put("start", ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition());
            params.put("end", ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition());
        }
        synchronized (this) {
            idleParams = params;
        }
        notifyIdle();
    }

    /** A task is done with this idle turn: its slot frees and it waits for the next idle. */
    public synchronized void finishTask(PageIdleTask task) {
        if (runningTasks.get(task.getName()) == task) {
            runningTasks.remove(task.getName());
            slots.remove(task.getName());
        }
        if (tasks.contains(task) && !doneTasks.contains(task)) {
            doneTasks.add(task);
        }
    }

    /** Takes a running task out of its slot and puts it back among the waiting ones. */
    public synchronized void requeue(PageIdleTask task) {
        if (runningTasks.get(task.getName()) == task) {
            runningTasks.remove(task.getName());
            slots.remove(task.getName());
        }
        if (tasks.contains(task) && !waitingTasks.contains(task)) {
            waitingTasks.add(task);
            Collections.sort(waitingTasks, BY_PRIORITY);
        }
    }

    private void dispatch() {
        List<PageIdleTask> toRun = new ArrayList<>();
        PageIdleEvent event;
        synchronized (this) {
            if (state != 1) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            for (String name : new ArrayList<>(slots.keySet())) {
                if (now - slots.get(name) > taskTimeout) {
                    requeue(runningTasks.get(name));
                }
            }
            waitingTasks.addAll(doneTasks);
            doneTasks.clear();
            Collections.sort(waitingTasks, BY_PRIORITY);
            while (runningTasks.size() < slotCount && !waitingTasks.isEmpty()) {
                PageIdleTask task = waitingTasks.remove(0);
                runningTasks.put(task.getName(), task);
                slots.put(task.getName(), now);
                toRun.add(task);
            }
            event = new PageIdleEvent("idle", idleParams);
        }
        for (PageIdleTask task : toRun) {
            boolean handled;
            try {
                handled = task.onIdle(event);
            } catch (RuntimeException e) {
                Log.w(logKey, "idle task " + task.getName() + " failed", e);
                handled = false;
            }
            if (!handled) {
                requeue(task);
            }
        }
    }
}
