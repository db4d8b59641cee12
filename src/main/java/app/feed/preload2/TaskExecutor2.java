/*
 * Decides which thread a Runnable runs on; DirectExecutor and MainThreadExecutor implement it.
 */
package app.feed.preload2;

/**
 * 在哪一个线程处理
 */
public interface TaskExecutor2 {
    void execute(Runnable r);
}
