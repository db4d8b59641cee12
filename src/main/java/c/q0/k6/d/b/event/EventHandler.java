/*
 * Base for handlers that react to JSON events on behalf of a component item, which each subclass
 * sets in its constructor.
 */
package c.q0.k6.d.b.event;

import com.alibaba.fastjson.JSONObject;
import app.core.arch.item.ComponentItem;

public abstract class EventHandler {


    public ComponentItem component;

    public abstract void handle(JSONObject event);

}
