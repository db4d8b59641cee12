package app.cache.ui;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs small background jobs (icon loads, upgrade checks) off the main thread, on at most two
 * threads that end after a minute without work.
 */
public class BackgroundExecutor {

    public static final ExecutorService executorService;

    static {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);
        executorService = executor;
    }

    public static void execute(Runnable task) {
        executorService.execute(task);
    }
}
