/*
 * Runs a task right away or after a delay; HandlerScheduler implements it.
 */
package app.callback2;

public interface Scheduler {

    void postDelayed(Runnable command, long delay);

    void execute(Runnable command);
}
