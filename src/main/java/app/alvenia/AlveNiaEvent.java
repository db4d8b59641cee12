package app.alvenia;

import com.alibaba.fastjson.JSONObject;

/**
 * An event raised by a template view (a tap, a close), with the data the template attached, e.g.
 * {"action": "click"}.
 */
public class AlveNiaEvent {
    public JSONObject data;

    @Override
    public String toString() {
        return "AlveNiaEvent{data=" + data + "}";
    }
}
