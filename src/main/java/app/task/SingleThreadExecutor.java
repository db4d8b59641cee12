/*
 * Executor backed by one worker thread and an unbounded queue. Tasks submitted from that worker
 * itself run inline instead of being queued.
 */
package app.task;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SingleThreadExecutor implements Executor {
    public ThreadPoolExecutor pool;
    public Thread thread;

    public SingleThreadExecutor(final String name) {
        // 队列默认无限长
        pool = new ThreadPoolExecutor(
                1, 1,
                2L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),

                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        // The factory records each new worker. The core thread times out after two
                        // idle seconds, so a later task creates a fresh thread and this field is
                        // overwritten.
                        thread = new Thread(r, name);
                        return thread;
                    }
                });
        pool.allowCoreThreadTimeOut(true);
    }

    @Override
    public void execute(Runnable runnable) {
        // When the caller is the worker, the task runs at once instead of waiting behind the task
        // that is currently running.
        if (thread != null && thread.getId() == Thread.currentThread().getId()) {
            runnable.run();
        } else {
            pool.execute(runnable);
        }
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        try {
            pool.shutdownNow();
        } catch (Exception ignored) {
        }
    }
}
