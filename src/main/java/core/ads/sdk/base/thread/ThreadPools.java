package core.ads.sdk.base.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The ad SDK's background threads: a small pool whose idle threads end after a minute.
 */
public final class ThreadPools {

    public static final ThreadPoolExecutor executor;

    static {
        final AtomicInteger count = new AtomicInteger();
        executor = new ThreadPoolExecutor(2, 4, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread thread = new Thread(r, "AdSdk-" + count.incrementAndGet());
                        thread.setPriority(Thread.NORM_PRIORITY - 1);
                        return thread;
                    }
                });
        executor.allowCoreThreadTimeOut(true);
    }

    private ThreadPools() {
    }
}
