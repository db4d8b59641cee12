/*
 * Holds a component item and leaves every event unhandled, because handle has an empty body.
 */
package c.q0.k6.d.b.event;

import com.alibaba.fastjson.JSONObject;
import app.core.arch.item.ComponentItem;

public class NoopEventHandler extends EventHandler {


    public NoopEventHandler(ComponentItem component) {
        this.component = component;
    }

    @Override
    public void handle(JSONObject event) {

    }
}
