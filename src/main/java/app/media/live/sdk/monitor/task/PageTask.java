package app.media.live.sdk.monitor.task;

/**
 * One step queued by the live page monitor (PageTaskQueue); it runs when the queue is drained.
 */
public interface PageTask extends Runnable {
}
