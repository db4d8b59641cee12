/*
 * Creates non-daemon threads named "filedownload-pool-thread-n" in the creating thread's group.
 * The pool number is shared across factories and taken once per factory; n counts from 1 within
 * each factory.
 */
package filedownload.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadThreadFactory implements ThreadFactory {
    public static final AtomicInteger poolNumber = new AtomicInteger(1);
    public AtomicInteger threadNumber = new AtomicInteger(1);
    public ThreadGroup group;
    public String namePrefix;

    public DownloadThreadFactory() {
        this.group = Thread.currentThread().getThreadGroup();
        this.namePrefix = "filedownload-" + poolNumber.getAndIncrement() + "-thread-";
    }

    @Override
    public Thread newThread(Runnable runnable) {
        ThreadGroup threadGroup = this.group;
        String name = this.namePrefix + this.threadNumber.getAndIncrement();
        Thread thread = new Thread(threadGroup, runnable, name);
        // A new thread inherits daemon status from its creator, so it is cleared here.
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        return thread;
    }
}
