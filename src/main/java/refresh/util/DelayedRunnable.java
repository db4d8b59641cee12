/*
 * Runs a wrapped task and then clears it, so later calls do nothing; delayMillis is only stored,
 * for whoever schedules this.
 */
package refresh.util;

public class DelayedRunnable implements Runnable {
    public Runnable task = null;
    public long delayMillis;

    public DelayedRunnable(Runnable task, long delayMillis) {
        this.task = task;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        try {
            Runnable task = this.task;
            if (task != null) {
                task.run();
                // Cleared only after the task returns, so a task that throws stays set and runs
                // again on the next call.
                this.task = null;
            }
        } catch (Throwable e) {
            if (!(e instanceof NoClassDefFoundError)) {
                e.printStackTrace();
            }
        }
    }
}
