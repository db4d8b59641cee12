package app.danmaku.core.timeline;

/**
 * Hands a diagnostic report to the installed debug sink, if any.
 */
public class DanmakuDebugReporter {

    public static void report(int code, String content, boolean immediate) {
        DanmakuDebugSink.Callback callback = DanmakuDebugSink.call;
        if (callback != null) {
            callback.onReport(code, content, immediate);
        }
    }
}
