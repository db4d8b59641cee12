package app.topic.follow;

import java.util.HashMap;
import java.util.Map;

/**
 * The event page a follow button sits on: its event id, where the user came from, and extra
 * tracking params reported with each follow click.
 */
public class NlsEngine {
    public String eventId;
    public String sourceFrom;
    public final Map<String, String> extraParams = new HashMap<>();

    public boolean hasExtraParams() {
        return !extraParams.isEmpty();
    }
}
