package app.core.page.idle;

import java.util.Map;

/**
 * What an idle task is told when the page turns idle: "recyclerView", "start" and "end" in params
 * give the list and its visible positions when the list reported the idle.
 */
public class PageIdleEvent {
    public final String message;
    public final Map<String, Object> params;

    public PageIdleEvent(String message, Map<String, Object> params) {
        this.message = message;
        this.params = params;
    }

    @Override
    public String toString() {
        return "PageIdleEvent{" + message + ", " + params + "}";
    }
}
