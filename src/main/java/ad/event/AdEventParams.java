/*
 * Holds an event type code and optional extras that AdEventDispatcher reads.
 */
package ad.event;

import java.util.Map;

public class AdEventParams {
    public int eventType;
    public Map<String, Object> extras;
}
