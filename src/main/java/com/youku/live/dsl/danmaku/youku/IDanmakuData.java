package com.youku.live.dsl.danmaku.youku;

/**
 * The data a live-room danmaku carries as its tag: whom it is from and how it wants to be shown.
 */
public interface IDanmakuData {
    /** True for a danmaku the viewer sent. */
    boolean isSelf();

    /** True for a danmaku that should be shown at once (reported as skipped when it can't be). */
    boolean isShowImmediately();
}
