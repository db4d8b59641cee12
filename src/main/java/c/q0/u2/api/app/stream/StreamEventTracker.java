/*
 * Records stream events with page, name, type and parameters, and holds a from-push flag.
 */
package c.q0.u2.api.app.stream;

import java.util.Map;

public interface StreamEventTracker {
    void onStreamEvent(String pageName, String eventName, String eventType, Map<String, String> params);

    void setFromPush(boolean fromPush);
}
