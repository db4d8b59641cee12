package app.analytics;

import android.view.View;

import c.q0.u2.api.app.stream.ServiceFacade;

import com.hihonor.youku.video.R;

import java.util.HashMap;
import java.util.Map;

/**
 * User-behaviour tracking of the player's pay guide: appear/disappear events of a page element
 * for a user, and exposure of views that carry their tracking map under {@link #getTagKey()}.
 * All of it goes out as custom analytics events.
 */
public class DlnaUtils {

    public static final int EVENT_ID_BEHAVIOR = 19999;
    public static final int EVENT_ID_EXPOSE = 2201;

    /** The element appeared for the user; params are "key=value" pairs. */
    public static void logEventWithParams(String pageName, String userId, String elementName,
                                          Map<String, String> extra, String[] params) {
        commit(pageName, userId, elementName, "appear", extra, params);
    }

    /** The element disappeared for the user; params are "key=value" pairs. */
    public static void logEvent(String pageName, String userId, String elementName,
                                Map<String, String> extra, String[] params) {
        commit(pageName, userId, elementName, "disappear", extra, params);
    }

    private static void commit(String pageName, String userId, String elementName, String action,
                               Map<String, String> extra, String[] params) {
        Map<String, String> args = new HashMap<>();
        if (extra != null) {
            args.putAll(extra);
        }
        if (params != null) {
            for (String param : params) {
                if (param == null || param.isEmpty()) {
                    continue;
                }
                int eq = param.indexOf('=');
                if (eq > 0) {
                    args.put(param.substring(0, eq), param.substring(eq + 1));
                } else {
                    args.put(param, "");
                }
            }
        }
        args.put("userId", userId);
        args.put("action", action);
        ServiceFacade.utCustomEvent(pageName, EVENT_ID_BEHAVIOR, elementName, userId, action, args);
    }

    /** The view tag key under which a view keeps its tracking map. */
    public static int getTagKey() {
        return R.id.auto_test_view_tag;
    }

    /** Reports the exposure of the view with the tracking map it carries; nothing without one. */
    @SuppressWarnings("unchecked")
    public static void trackView(View view) {
        if (view == null) {
            return;
        }
        Object tag = view.getTag(getTagKey());
        if (!(tag instanceof Map)) {
            return;
        }
        Map<String, String> map = (Map<String, String>) tag;
        String actionName = map.get("actionName");
        ServiceFacade.utCustomEvent("page_playpage", EVENT_ID_EXPOSE, actionName == null ? "" : actionName, "", "", map);
    }
}
