package app.comic.core.base.util;

import java.util.Map;

import app.core.stats.StatsReporter;

/**
 * The comic reader's one dispatcher for user actions: an action key (a stat key such as the share
 * popup's) is reported as a click of the reader page, with its optional parameters.
 */
public class ActionDispatcher {
    /** The page the reader's actions are reported under. */
    private static final String PAGE = "Page_comic_reader";

    private static final ActionDispatcher INSTANCE = new ActionDispatcher();

    public static ActionDispatcher getInstance() {
        return INSTANCE;
    }

    /** Reports action; params may be null. A null or empty action is ignored. */
    public void dispatch(String action, Map<String, String> params) {
        if (action == null || action.isEmpty()) {
            return;
        }
        StatsReporter.sendClick(PAGE, action, params);
    }
}
