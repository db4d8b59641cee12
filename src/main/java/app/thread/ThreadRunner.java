package app.thread;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One worker thread for player operations, so they run in order and off the main thread. Among
 * the tasks waiting at the same time, a higher priority runs first.
 */
public class ThreadRunner implements ThreadTask {

    private static final ThreadRunner INSTANCE = new ThreadRunner();

    private final AtomicLong sequence = new AtomicLong();
    private final ThreadPoolExecutor worker = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
            new PriorityBlockingQueue<Runnable>());
    private Handler delayHandler;

    public static ThreadTask getInstance() {
        return INSTANCE;
    }

    @Override
    public void execute(final Runnable task, int priority, long delayMs) {
        final Entry entry = new Entry(task, priority, sequence.incrementAndGet());
        if (delayMs <= 0) {
            worker.execute(entry);
            return;
        }
        delayHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                worker.execute(entry);
            }
        }, delayMs);
    }

    private synchronized Handler delayHandler() {
        if (delayHandler == null) {
            HandlerThread thread = new HandlerThread("ThreadRunner-delay");
            thread.start();
            delayHandler = new Handler(thread.getLooper());
        }
        return delayHandler;
    }

    /** A task in the queue: higher priority first, then in the order given. */
    private static final class Entry implements Runnable, Comparable<Entry> {
        final Runnable task;
        final int priority;
        final long order;

        Entry(Runnable task, int priority, long order) {
            this.task = task;
            this.priority = priority;
            this.order = order;
        }

        @Override
        public void run() {
            task.run();
        }

        @Override
        public int compareTo(Entry other) {
            if (priority != other.priority) {
                return priority > other.priority ? -1 : 1;
            }
            return order < other.order ? -1 : (order == other.order ? 0 : 1);
        }
    }
}
