package analytics;

import java.util.HashMap;
import java.util.Map;

/** One analytics event: its id, its label and its values. */
public class AnalyticsEvent {
    public final String eventId;
    public final String label;
    public final Map<String, Object> params;

    public AnalyticsEvent(String eventId, String label, Map<String, Object> params) {
        this.eventId = eventId;
        this.label = label;
        this.params = params == null ? new HashMap<String, Object>() : params;
    }
}
