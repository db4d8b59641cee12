package app.core.arch.flow.task;

/** A piece of work of an immersive flow, run later on a view's or a scheduler's thread. */
public abstract class TaskRequest<RESULT> implements Runnable {
    /** How long (ms) to wait before running it; 0 runs it at once. */
    public long payload;
}
