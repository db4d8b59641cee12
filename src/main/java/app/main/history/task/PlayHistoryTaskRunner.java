package app.main.history.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the play-history work (database reads and writes) one task at a time, off the main thread. */
public class PlayHistoryTaskRunner {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void submit(Runnable task) {
        EXECUTOR.execute(task);
    }
}
