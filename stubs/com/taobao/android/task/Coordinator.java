// Stand-in for the Taobao task coordinator (com.taobao.android.task): runs tasks on background threads.
package com.taobao.android.task;

import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Coordinator {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /** Runs tasks with a thread priority. */
    public static final PriorityRunner b = new PriorityRunner();

    public static class PriorityRunner {
        /** Runs task on a background thread at the given thread priority (a Process priority). */
        public void b(final Runnable task, final int priority) {
            EXECUTOR.execute(() -> {
                int old = Process.getThreadPriority(Process.myTid());
                Process.setThreadPriority(priority);
                try {
                    task.run();
                } finally {
                    Process.setThreadPriority(old);
                }
            });
        }
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    /** Runs task on a background thread. */
    public static void a(Runnable task) {
        EXECUTOR.execute(task);
    }
}
