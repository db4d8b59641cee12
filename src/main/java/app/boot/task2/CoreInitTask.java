package app.boot.task2;

import app.boot.task.BootTask;

/**
 * The point of the boot graph after which the core services start: the service, gateway, ad,
 * passport and update tasks wait on it. It does no work of its own; the graph's order is its job.
 */
public final class CoreInitTask extends BootTask {

    public CoreInitTask() {
        super("CoreInitTask");
    }

    @Override
    public void run() {
    }
}
