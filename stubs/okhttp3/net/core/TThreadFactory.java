// Stand-in for the network traffic scheduling library (okhttp3.net.core, outside SDK): its shared
// scheduled executor.
package okhttp3.net.core;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TThreadFactory {
    private static final AtomicInteger COUNT = new AtomicInteger();

    private static final ScheduledExecutorService SCHEDULER = Executors.newScheduledThreadPool(1, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "traffic-" + COUNT.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    /** Runs the task once after the delay. */
    public static ScheduledFuture<?> executeScheduledTask(Runnable task, long delay, TimeUnit unit) {
        return SCHEDULER.schedule(task, delay, unit);
    }
}
