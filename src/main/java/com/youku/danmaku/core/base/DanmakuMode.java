package com.youku.danmaku.core.base;

/**
 * Display mode of the danmaku: all styles and effects, or the simplest (plain text only).
 */
public enum DanmakuMode {
    NORMAL,
    SIMPLEST
}
