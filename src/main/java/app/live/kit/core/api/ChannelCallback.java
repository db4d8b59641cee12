package app.live.kit.core.api;

import java.util.Map;

/**
 * Told the result of a message channel call (or a message the channel delivers to a listener).
 */
public interface ChannelCallback {
    void onResult(Map<String, Object> result);
}
