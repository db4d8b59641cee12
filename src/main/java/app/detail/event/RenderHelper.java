package app.detail.event;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.pom.property.Action;
import com.youku.kubus.Event;

import java.util.Map;

import app.action.ActionRouter2;

/**
 * Runs the card actions of a detail page ("DETAIL_DO_ACTION" events) on the page's context: the
 * action (the event's data, or its "actionDTO") opens its target. The host is what the page runs
 * in (its page host, activity data or activity).
 */
public class RenderHelper {
    public Object host;
    public IContext context;

    public RenderHelper(Object host, IContext context) {
        this.host = host;
        this.context = context;
    }

    public void doAction(Event event) {
        Object data = event == null ? null : event.data;
        if (data instanceof Map) {
            data = ((Map<?, ?>) data).get("actionDTO");
        }
        if (data instanceof Action && context != null) {
            ActionRouter2.doAction(context, (Action) data);
        }
    }

    /** Lets go of the page; later actions do nothing. */
    public void release() {
        host = null;
        context = null;
    }
}
