/*
 * Removes its component item when an event's "type" field is "delete", by posting a DeleteItemTask
 * to the page context's DOM thread.
 */
package c.q0.k6.d.b.event;

import com.alibaba.fastjson.JSONObject;
import app.core.arch.item.ComponentItem;

public class DeleteEventHandler extends EventHandler {


    public DeleteEventHandler(ComponentItem component) {
        this.component = component;
    }

    @Override
    public void handle(JSONObject event) {
        String type = event.getString("type");
        // Events without a type, and types other than "delete", are ignored.
        if (type == null) {
            return;
        }
        if (type.equals("delete")) {
            // With no component there is no page context to post to, so the delete is dropped.
            if (component != null) {
                component.getPageContext().runOnDomThread(new DeleteItemTask(this));
            }
        }
    }
}
