package app.main.feed.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * A named background task of the feed; while it runs its worker thread carries its name. It is
 * submitted with commit(); prepare() drops a run still waiting from the last commit.
 */
public abstract class Engine implements Runnable {

    /** The feed's background workers, shared by all tasks. */
    private static final ExecutorService WORKERS = Executors.newFixedThreadPool(2);

    private Future<?> pending;

    public abstract String getName();

    @Override
    public void run() {
        Thread.currentThread().setName(getName());
    }

    /** Gets the task ready for a new submission: a run still waiting from the last commit is dropped. */
    public synchronized void prepare() {
        if (pending != null) {
            pending.cancel(false);
            pending = null;
        }
    }

    /** Submits the task to the feed's background workers. */
    public synchronized void commit() {
        pending = WORKERS.submit(this);
    }
}
