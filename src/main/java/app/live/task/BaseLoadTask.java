package app.live.task;

/** A loading job of the live room, handed to the live thread pool to run in the background. */
public abstract class BaseLoadTask implements Runnable {
}
