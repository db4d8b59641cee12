package scheduler;

/**
 * A task handed to the scheduler, which can be stopped: a pending run does not start, a repeating
 * task stops repeating.
 */
public interface ScheduledTaskHandle {
    /** Hands the task to the scheduler. */
    void run();

    /** mayInterrupt also interrupts a run in progress. */
    void cancel(boolean mayInterrupt);
}
