package app.core.template.event.gesture;

import com.alibaba.fastjson.JSONObject;

/**
 * An event raised by a rendered template: the id of the action that fired and its data.
 */
public class GaiaXEvent {

    /** id of the template action, e.g. "button" or "close-layout" */
    public String action;
    /** data bound to the action, or null */
    public JSONObject data;

    public GaiaXEvent(String action, JSONObject data) {
        this.action = action;
        this.data = data;
    }
}
