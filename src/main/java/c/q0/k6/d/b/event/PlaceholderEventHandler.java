/*
 * Stores the given component item; handle never reads the event, so any input, including null, is
 * accepted.
 */
package c.q0.k6.d.b.event;

import com.alibaba.fastjson.JSONObject;
import app.core.arch.item.ComponentItem;

/**
 * 占位handler，什么也不干
 */
public class PlaceholderEventHandler extends EventHandler {


    public PlaceholderEventHandler(ComponentItem component) {
        this.component = component;
    }

    @Override
    public void handle(JSONObject event) {

    }
}
