package app.media.arch.event;

import java.util.Map;

/**
 * Handles messages sent to a page element; answers whether it consumed the message.
 */
public interface EventHandler {

    boolean onMessage(String type, Map<String, Object> params);
}
