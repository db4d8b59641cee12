package app.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A single background thread for reports, so they leave in the order they were made.
 */
public class TaskExecutor {

    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
}
