package app.framework.concurrent.scheduler;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A thread pool of the scheduler, sized by its {@link Builder}.
 */
public class Task {

    public static class Builder {
        public int coreSize = 4;
        public int maxSize = 4;
        public long keepAliveTimeMs = 60000L;
        /** Waiting tasks beyond the busy threads; more are refused. */
        public int queueCapacity = 100;
        public boolean allowCoreTimeout;
        public ThreadFactory threadFactory;
    }

    public final ThreadPoolExecutor executor;

    public Task(Builder builder) {
        executor = builder.threadFactory == null
                ? new ThreadPoolExecutor(builder.coreSize, builder.maxSize, builder.keepAliveTimeMs, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>(builder.queueCapacity))
                : new ThreadPoolExecutor(builder.coreSize, builder.maxSize, builder.keepAliveTimeMs, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>(builder.queueCapacity), builder.threadFactory);
        // A pool whose core threads may time out needs a positive keep-alive.
        executor.allowCoreThreadTimeOut(builder.allowCoreTimeout && builder.keepAliveTimeMs > 0);
    }
}
