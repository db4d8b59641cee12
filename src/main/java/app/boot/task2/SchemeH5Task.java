/*
 * Boot task named SchemeH5Task, built on the given thread with 0, whose empty run does no work.
 */
package app.boot.task2;

import com.alibaba.android.alpha.ExecuteThread;

import app.boot.task.BootTask;

public final class SchemeH5Task extends BootTask {

    public SchemeH5Task(ExecuteThread executeThread) {
        super("SchemeH5Task", 0, executeThread);
    }

    @Override
    public void run() {
    }
}
