package com.youku.danmaku.engine.danmaku.model;

/**
 * Play clock of the danmaku engine: the current video time, ms.
 */
public class DanmakuTimer {
    public long currentTime;
}
