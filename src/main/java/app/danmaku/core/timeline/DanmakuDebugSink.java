package app.danmaku.core.timeline;

/**
 * Where the danmaku's diagnostic reports go: a debug tool installs its callback in call; while
 * none is installed nothing is reported.
 */
public class DanmakuDebugSink {

    public interface Callback {
        /** A report of the given code (e.g. 4097: holder state) and its JSON content. */
        void onReport(int code, String content, boolean immediate);
    }

    public static volatile Callback call;
}
