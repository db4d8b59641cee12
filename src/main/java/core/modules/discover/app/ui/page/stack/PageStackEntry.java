package core.modules.discover.app.ui.page.stack;

import java.util.HashMap;
import java.util.Map;

/**
 * One page opened in a discover activity: its key (the tab or page it shows), the parameters it
 * was opened with, and whether it is a page of its own (opened over the main tabs) rather than a
 * main tab.
 */
public class PageStackEntry {
    public final String key;
    public final Map<String, String> extras;
    public final boolean active;

    public PageStackEntry(String key, Map<String, String> extras, boolean active) {
        this.key = key;
        this.extras = extras != null ? extras : new HashMap<String, String>();
        this.active = active;
    }

    public String getKey() {
        return key;
    }

    public boolean isActive() {
        return active;
    }
}
