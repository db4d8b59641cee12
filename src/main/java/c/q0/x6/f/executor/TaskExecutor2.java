package c.q0.x6.f.executor;

/**
 * Runs work in the background or on the main thread.
 */
public abstract class TaskExecutor2 {
    public abstract void executeOnBackground(Runnable runnable);

    public abstract boolean isOnMainThread();

    public abstract void postToMainThread(Runnable runnable);

    public abstract void postDelayed(Runnable task, long delayMillis);
}
