package app.video.feed.executor;

import app.main.service.api.task.TaskScheduler;

/** The feed player's executor: its tasks go to the app's task scheduler. */
public class TaskExecutorFactory implements TaskExecutor {
    private static final TaskExecutorFactory INSTANCE = new TaskExecutorFactory();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable task, int priority, int delayMillis) {
        TaskScheduler.getInstance().schedule(task, priority, delayMillis);
    }
}
