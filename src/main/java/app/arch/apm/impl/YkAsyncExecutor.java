package app.arch.apm.impl;

import java.util.concurrent.Executor;

import app.main.service.api.task.TaskScheduler;

/**
 * Runs the APM's background work on the app's task scheduler.
 */
public class YkAsyncExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        if (command != null) {
            TaskScheduler.submit(command);
        }
    }
}
