package app.core.arch.solid.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs the loader's work one task after another on its own background thread.
 */
public class DefaultSolidExecutor implements Executor {

    private final ExecutorService service = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "solid-executor");
            thread.setPriority(Thread.NORM_PRIORITY - 1);
            return thread;
        }
    });

    @Override
    public void execute(Runnable command) {
        service.execute(command);
    }
}
