package app.action;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.view.IService;

import java.util.HashMap;

/**
 * Runs a card's action (open a page, play, ...) through the page's service: the service gets it
 * as "doAction" with the action under "actionDTO". Nothing happens without an action or service.
 */
public class ActionRouter2 {

    public static void doAction(IService service, Action action) {
        if (service == null || action == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("actionDTO", action);
        service.invokeService("doAction", params);
    }

    /**
     * Runs an action for a page context that has no service: the action's value (the page url)
     * is opened from the page's activity. Nothing happens without an activity or a value.
     */
    public static void doAction(com.youku.arch.v2.core.IContext context, Action action) {
        if (context == null || action == null || android.text.TextUtils.isEmpty(action.value)
                || context.getActivity() == null) {
            return;
        }
        new com.taobao.android.nav.Nav(context.getActivity()).k(action.value);
    }

    public static void doAction(IService service, Action action, Object item) {
        routeWithData(service, action, item);
    }

    /** The same, with the clicked item under "dataItem" (custom clicks go back to it). */
    public static void routeWithData(IService service, Action action, Object item) {
        if (service == null || action == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("actionDTO", action);
        params.put("dataItem", item);
        service.invokeService("doAction", params);
    }

    /**
     * Before a card that plays inline opens action's page: the start point of the page's playback
     * ("point" in the extra's args, read by the detail page) is the card's current play position
     * when it has one, else the item's hot point; nothing is set when both are negative.
     */
    public static void route(Action action, int hotPoint, int position) {
        if (action == null) {
            return;
        }
        int point = position > 0 ? position : hotPoint;
        if (point < 0) {
            return;
        }
        if (action.extra == null) {
            action.extra = new com.youku.arch.v2.pom.property.Extra();
        }
        if (action.extra.args == null) {
            action.extra.args = new android.os.Bundle();
        }
        action.extra.args.putInt("point", point);
    }

    public static void route(IService service, Action action) {
        doAction(service, action);
    }

    public static void navigate(IService service, Action action) {
        doAction(service, action);
    }

    public static void handleAction(IService service, Action action) {
        doAction(service, action);
    }

    public static void handleAction(com.youku.arch.v2.core.IContext context, Action action) {
        doAction(context, action);
    }

    public static void routeAction(IService service, Action action) {
        doAction(service, action);
    }

    public static void open(IService service, Action action) {
        doAction(service, action);
    }

    public static void dispatch(IService service, Action action) {
        doAction(service, action);
    }
}
