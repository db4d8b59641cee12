package app.core.middleware.service.task;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A scheduled task: its id, its work, and the tasks that wait for it and run once it is done.
 */
public class Engine implements Runnable {

    public final String taskId;
    public final Runnable task;
    public final List<Engine> dependents = new CopyOnWriteArrayList<>();
    private volatile boolean finished;

    public Engine(String taskId, Runnable task) {
        this.taskId = taskId;
        this.task = task;
    }

    /** Adds a task that runs after this one; added after it finished, it runs at once. */
    public void addDependent(Engine dependent) {
        synchronized (this) {
            if (!finished) {
                dependents.add(dependent);
                return;
            }
        }
        dependent.run();
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void run() {
        if (task != null) {
            task.run();
        }
        synchronized (this) {
            finished = true;
        }
        for (Engine dependent : dependents) {
            dependent.run();
        }
        dependents.clear();
    }
}
