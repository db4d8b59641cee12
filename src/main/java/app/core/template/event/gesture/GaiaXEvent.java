package app.core.template.event.gesture;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

/**
 * An event raised by a rendered template: the id of the action that fired and its data.
 */
public class GaiaXEvent {

    /** id of the template action, e.g. "button" or "close-layout" */
    public String action;
    /** data bound to the action, or null */
    public JSONObject data;
    /** the template view the action fired on */
    public View view;
    /** the params (GaiaX.m_2) of the template that raised it */
    public Object nodeParams;
    /** index of the node in its list, or null outside a list */
    public Integer position;

    public GaiaXEvent(String action, JSONObject data) {
        this.action = action;
        this.data = data;
    }
}
