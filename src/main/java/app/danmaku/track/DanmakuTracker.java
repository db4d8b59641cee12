package app.danmaku.track;

/** Tracking state shared by the danmaku engine: the video the tracking events belong to. */
public final class DanmakuTracker {
    private static final DanmakuTracker INSTANCE = new DanmakuTracker();

    public volatile String videoId;

    private DanmakuTracker() {
    }

    public static DanmakuTracker getInstance() {
        return INSTANCE;
    }
}
