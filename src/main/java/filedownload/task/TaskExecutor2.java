/*
 * Holds a singleton, created when Holder is first loaded, whose one-thread executor runs submitted
 * jobs one at a time in submission order.
 */
package filedownload.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor2 {
    public final ExecutorService executor;

    public static class Holder {
        public static final TaskExecutor2 INSTANCE = new TaskExecutor2();
    }

    private TaskExecutor2() {
        this.executor = Executors.newSingleThreadExecutor();
    }
}
