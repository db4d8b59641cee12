package app.vip.power.info.task;

/** Runs the VIP info module's tasks. */
public interface TaskExecutor {
    void executeDelayed(Runnable task, long delayMillis);
}
