package com.youku.kubus;

/**
 * Thread on which a {@link Subscribe} method receives its events.
 */
public final class ThreadMode {
    /** Called on the thread that posts the event. */
    public static final int POSTING = 0;
    /** Called on the main thread; directly when posted from it, else queued to it. */
    public static final int MAIN = 1;
    /** Called on a worker thread when posted from the main thread, else on the posting thread. */
    public static final int BACKGROUND = 2;
    /** Always called on a worker thread. */
    public static final int ASYNC = 3;

    private ThreadMode() {
    }
}
