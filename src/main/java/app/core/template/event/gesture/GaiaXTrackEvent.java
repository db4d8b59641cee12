package app.core.template.event.gesture;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

/**
 * A tracking event raised by a rendered template (an exposure or a click to report): the view it
 * fired on, its type, the node's index in its list and the tracking data.
 */
public class GaiaXTrackEvent {

    /** the template view the event fired on */
    public View view;
    /** the template's tracking type, e.g. "click" or "expose" */
    public String type;
    /** index of the node in its list, or null outside a list */
    public Integer index;
    /** data bound to the node */
    public JSONObject data;
    /** tracking params of the node (carrying its "ut" object) */
    public JSONObject params;
}
