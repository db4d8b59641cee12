/*
 * Entry points that create traces and spans and start them. When tracing is off or the input is
 * missing, they return a shared no-op fake, so newTrace and newSpan never return null.
 */
package app.clue;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ClueManager {
    public volatile static String networkType = "unKnow";
    public static int currentId = -1;
    public static Map<Integer, RootTrace> traces = new ConcurrentHashMap<>();

    public static RootTrace currentTrace() {
        if (!ClueConfig.isEnabled()) {
            return FakeTrace.FakeTraceHolder.instance;
        }
        // This can still return null, whenever traces has no entry under currentId.
        return traces.get(currentId);
    }

    public static ChildSpan newSpan(String name, Clue parent) {
        if (parent == null || TextUtils.isEmpty(name)) {
            return FakeSpan.FakeSpanHolder.instance;
        }
        if (!ClueConfig.isEnabled()) {
            return FakeSpan.FakeSpanHolder.instance;
        }
        // The constructor resolves sampling first, so start() then reports START at once or queues
        // it, depending on that result.
        ChildSpan span = new ChildSpan(name, parent);
        span.start();
        return span;
    }

    public static RootTrace newTrace(String sceneName) {
        if (TextUtils.isEmpty(sceneName)) {
            return FakeTrace.FakeTraceHolder.instance;
        }

        if (!ClueConfig.isEnabled()) {
            return FakeTrace.FakeTraceHolder.instance;
        }

        ClueProps props = new ClueProps();
        RootTrace trace = new RootTrace(sceneName, props);
        trace.start();
        return trace;
    }

}
