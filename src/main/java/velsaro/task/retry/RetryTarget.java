package velsaro.task.retry;

/** A request that may be run again when it fails. */
public interface RetryTarget {
    /** Runs the request once; true when it succeeded. */
    boolean run();
}
