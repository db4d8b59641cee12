/*
 * Boot task named after its class whose run method does nothing when executed.
 */
package app.boot.task2;

import app.boot.task.BootTask;

public final class OneServiceImplTask extends BootTask {
    public OneServiceImplTask() {
        super(OneServiceImplTask.class.getSimpleName());
    }

    @Override
    public void run() {
    }
}
