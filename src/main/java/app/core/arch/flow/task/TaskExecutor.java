package app.core.arch.flow.task;

/** Runs the tasks of an immersive flow on the thread and at the time the flow's owner chooses. */
public interface TaskExecutor<RESULT> {
    void execute(TaskRequest<RESULT> request);
}
