package com.youku.live.dsl.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs tasks on a small pool of background threads; excuteWithType uses a single serial thread.
 */
public class ILiveThreadFactoryImp implements ILiveThreadFactory {
    private final ExecutorService pool = executor("live-pool", 4);
    private final ExecutorService serial = executor("live-serial", 1);

    private static ExecutorService executor(final String name, int threads) {
        final AtomicInteger count = new AtomicInteger();
        ThreadPoolExecutor executor = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    @Override
    public void excute(Runnable runnable) {
        if (runnable != null) {
            pool.execute(runnable);
        }
    }

    @Override
    public void excuteWithType(Runnable runnable) {
        if (runnable != null) {
            serial.execute(runnable);
        }
    }
}
