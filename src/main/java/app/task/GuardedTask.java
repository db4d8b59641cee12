/*
 * Runnable base whose run calls doWork and prints any Throwable instead of letting it escape the
 * thread.
 */
package app.task;

public abstract class GuardedTask implements Runnable {


    @Override
    public void run() {
        try {
            doWork();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public abstract void doWork();
}
