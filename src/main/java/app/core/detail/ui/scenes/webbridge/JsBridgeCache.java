package app.core.detail.ui.scenes.webbridge;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The JS bridge plugin objects made for the detail page, by bridge name; dropped with the page. */
public class JsBridgeCache {
    public static final Map<String, Object> entries = new ConcurrentHashMap<>();
}
