/*
 * Posted to a handler so that the task's refresh runs there.
 */
package app.smallvideo.adcard;

public class TaskHolderRunnable implements Runnable {

    public final TaskHolder task;

    public TaskHolderRunnable(TaskHolder task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.refresh();
    }
}
