package app.common.behavior.track;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import app.core.tracking.ut.proxy.AiProxyHolder;

/**
 * Reports a user action (e.g. a search) to the on-device behaviour tracking, as a UT custom
 * event of the page.
 */
public class BehaviorTrackUtil {
    public static final int EVENT_ID = 19999;

    /** arg1 names the action; arg3 carries its subject, e.g. the searched keyword. */
    public static void trackEvent(View view, String pageName, String arg1, String arg2, String arg3, Map<String, String> args) {
        Map<String, String> params = args == null ? new HashMap<String, String>() : new HashMap<>(args);
        if (view != null && view.getId() != View.NO_ID) {
            params.put("viewId", String.valueOf(view.getId()));
        }
        AiProxyHolder.reportUt(pageName, EVENT_ID, arg1, arg2, arg3, params);
    }
}
