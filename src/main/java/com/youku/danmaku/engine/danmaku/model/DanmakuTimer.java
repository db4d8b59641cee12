package com.youku.danmaku.engine.danmaku.model;

/**
 * Play clock of the danmaku engine: the current video time, ms.
 */
public class DanmakuTimer {
    public long currentTime;

    /** Moves the clock on by the given ms and answers the new time. */
    public long advance(long elapsed) {
        currentTime += elapsed;
        return currentTime;
    }

    /** Sets the clock and answers how far it moved. */
    public long update(long time) {
        long delta = time - currentTime;
        currentTime = time;
        return delta;
    }
}
