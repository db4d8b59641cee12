/*
 * Keeps a component item but does nothing with any event, for places where a handler is needed and
 * no reaction is wanted.
 */
package c.q0.k6.d.b.event;

import com.alibaba.fastjson.JSONObject;
import app.core.arch.item.ComponentItem;

public class IgnoreEventHandler extends EventHandler {


    public IgnoreEventHandler(ComponentItem component) {
        this.component = component;
    }

    @Override
    public void handle(JSONObject event) {

    }
}
