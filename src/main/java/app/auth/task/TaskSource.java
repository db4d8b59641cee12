package app.auth.task;

import app.auth.task.api.Task;

/** The side of an account call that ends its task. */
public class TaskSource<T> {
    public final Task<T> task = new Task<>();

    public void setResult(T result) {
        Task.complete(task, result, null);
    }

    public void setException(Exception exception) {
        Task.complete(task, null, exception);
    }
}
