/*
 * Provides one lazily created task executor that forwards background work, main-thread checks and
 * main-thread posts to the DefaultTaskExecutor held in activeDelegate. getInstance uses
 * double-checked locking on the volatile instance field. mainExecutor adapts the same forwarding
 * to the java.util.concurrent.Executor interface, so tasks given to it run through
 * postToMainThread.
 */
package c.q0.x6.f.executor;

import java.util.concurrent.Executor;

public class ExecutorProxy extends TaskExecutor2{
    public static volatile ExecutorProxy instance;
    /**
     * Both fields start as the same DefaultTaskExecutor, but calls are routed only through
     * activeDelegate.
     */
    public TaskExecutor2 activeDelegate=delegate=new DefaultTaskExecutor();
    public TaskExecutor2 delegate;

    public static final Executor mainExecutor = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            TaskExecutor2 delegate = ((ExecutorProxy) getInstance()).activeDelegate;
            if (delegate != null && runnable != null) {
                delegate.postToMainThread(runnable);
            }
        }
    };

    public static TaskExecutor2 getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (ExecutorProxy.class) {
            if (instance != null) {
                return instance;
            }

            instance= new ExecutorProxy();
            return instance;
        }
    }

    @Override
    public void executeOnBackground(Runnable runnable) {
        activeDelegate.executeOnBackground(runnable);
    }
    @Override
    public boolean isOnMainThread() {
        return activeDelegate.isOnMainThread();
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        TaskExecutor2 taskExecutor = activeDelegate;
        // A null delegate or null runnable is silently skipped rather than forwarded.
        if (taskExecutor != null && runnable != null) {
            taskExecutor.postToMainThread(runnable);
        }
    }

    @Override
    public void postDelayed(Runnable task, long delayMillis) {
        TaskExecutor2 taskExecutor = activeDelegate;
        if (taskExecutor != null) {
            taskExecutor.postDelayed(task, delayMillis);
        }
    }
}
