package com.youku.phone.idle;

import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;

import java.util.PriorityQueue;

/**
 * Runs tasks on the main thread when it is idle, one task per idle moment. Tasks that are
 * {@link Comparable} run in their order (an idle task orders by its priority), others first come
 * first served.
 */
public class YoukuIdleExecutor implements MessageQueue.IdleHandler {
    /** Start time before the executor has started. */
    public static final long NOT_STARTED = -12321L;

    public static final YoukuIdleExecutor instance = new YoukuIdleExecutor();

    private final PriorityQueue<Entry> queue = new PriorityQueue<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long sequence;
    private int executeOrder;
    private long executorStartTime = NOT_STARTED;
    private boolean registered;

    public void execute(final Runnable task) {
        if (task == null) {
            return;
        }
        synchronized (this) {
            queue.add(new Entry(task, sequence++));
            if (executorStartTime == NOT_STARTED) {
                executorStartTime = SystemClock.uptimeMillis();
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                register();
            }
        });
    }

    private void register() {
        synchronized (this) {
            if (registered || queue.isEmpty()) {
                return;
            }
            registered = true;
        }
        Looper.myQueue().addIdleHandler(this);
    }

    @Override
    public boolean queueIdle() {
        Entry next;
        synchronized (this) {
            next = queue.poll();
            if (next == null) {
                registered = false;
                return false;
            }
        }
        try {
            next.task.run();
        } catch (RuntimeException e) {
            synchronized (this) {
                executeOrder++;
                registered = false;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    register();
                }
            });
            throw e;
        }
        synchronized (this) {
            executeOrder++;
            registered = !queue.isEmpty();
            return registered;
        }
    }

    /** How many tasks have run so far; the running task sees its own position. */
    public synchronized int getExecuteOrder() {
        return executeOrder;
    }

    /** When the first task was handed in (uptime ms), or {@link #NOT_STARTED}. */
    public synchronized long getExecutorStartTime() {
        return executorStartTime;
    }

    private static final class Entry implements Comparable<Entry> {
        final Runnable task;
        final long seq;

        Entry(Runnable task, long seq) {
            this.task = task;
            this.seq = seq;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public int compareTo(Entry o) {
            if (task instanceof Comparable && o.task instanceof Comparable) {
                try {
                    int c = ((Comparable) task).compareTo(o.task);
                    if (c != 0) {
                        return c;
                    }
                } catch (ClassCastException ignored) {
                    // not comparable with each other: keep arrival order
                }
            }
            return Long.compare(seq, o.seq);
        }
    }
}
