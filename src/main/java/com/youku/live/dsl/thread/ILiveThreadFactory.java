package com.youku.live.dsl.thread;

/**
 * Runs the live module's background work.
 */
public interface ILiveThreadFactory {
    void excute(Runnable runnable);

    void excuteWithType(Runnable runnable);

    /** Runs the work on the thread kind named by type; without kinds of its own, as excuteWithType. */
    default void excuteWithType(Runnable runnable, int type) {
        excuteWithType(runnable);
    }
}
