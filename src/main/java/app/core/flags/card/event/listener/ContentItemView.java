package app.core.flags.card.event.listener;

import java.util.Map;

/**
 * Told of what happens in a comment card's content (event codes such as 1004 content tap, 1009
 * "show all", 1013 topic tap) with optional values.
 */
public interface ContentItemView {
    void onEvent(int event, Map<String, Object> props);
}
