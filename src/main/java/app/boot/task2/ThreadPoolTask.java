package app.boot.task2;

import android.os.AsyncTask;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import app.boot.task.BootTask;

/**
 * Starts the shared background pool's core threads early, so the first pages do not wait for them.
 */
public final class ThreadPoolTask extends BootTask {

    public ThreadPoolTask() {
        super("ThreadPoolTask");
    }

    @Override
    public void run() {
        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
        if (executor instanceof ThreadPoolExecutor) {
            ((ThreadPoolExecutor) executor).prestartAllCoreThreads();
        }
    }
}
