/*
 * Shared background pool for animation work, with threads named AnimExecutor; execute is the
 * wrapper that keeps submission failures away from callers.
 */
package app.anim;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AnimExecutor {
    /**
     * No core threads and an unbounded queue; idle threads end after 60 seconds.
     */
    public static ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 4,
            60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    return new Thread(runnable, "AnimExecutor");
                }
            });

    static {
        executor.allowCoreThreadTimeOut(true);
    }

    public static void execute(Runnable runnable) {
        try {
            executor.execute(runnable);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
