package app.main.live.widgets.api;

import java.util.Map;

/** Answers a call made into a widget from script: the result map, or null. */
public interface ResultCallback {
    void onResult(Map<String, Object> result);
}
