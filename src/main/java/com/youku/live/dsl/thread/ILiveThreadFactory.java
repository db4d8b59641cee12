package com.youku.live.dsl.thread;

/**
 * Runs the live module's background work.
 */
public interface ILiveThreadFactory {
    void excute(Runnable runnable);

    void excuteWithType(Runnable runnable);
}
