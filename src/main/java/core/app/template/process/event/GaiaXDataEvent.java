package core.app.template.process.event;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

/**
 * What a template hands to a data pipeline for one of its nodes: the node's view, the node's
 * params and the data of the component the template draws.
 */
public class GaiaXDataEvent {
    public View view;
    public JSONObject params;
    public JSONObject component;
    /** The value bound to the node, which the pipeline may replace. */
    public Object value;
}
