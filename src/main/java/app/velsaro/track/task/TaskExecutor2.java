package app.velsaro.track.task;

import app.velsaro.job.TaskExecutor;

/** The behaviour thread the track's jobs and delayed work run on. */
public class TaskExecutor2 {
    public static TaskExecutor getExecutor() {
        return TaskExecutor.getInstance();
    }
}
