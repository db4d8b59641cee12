package lib.common.widget.data.model;

import com.alibaba.fastjson.JSONObject;

/**
 * The data a home-screen card shows: the answer of the card query for one request param ("list"
 * holds the items, each with img, title, subtitle, summary and action; "recommend" marks
 * recommended content).
 */
public class NativeBridge {
    public final JSONObject json;

    public NativeBridge(JSONObject json) {
        this.json = json;
    }
}
