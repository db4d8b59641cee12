package com.youku.danmaku.core.bus;

/**
 * Thread on which a {@link DanmakuSubscribe} method receives its events.
 */
public final class DanmakuEventThreadMode {
    /** Called on the thread that posts the event. */
    public static final int POST = 0;
    /** Called on the main thread; directly when posted from it, else queued to it. */
    public static final int MAIN = 1;

    private DanmakuEventThreadMode() {
    }
}
