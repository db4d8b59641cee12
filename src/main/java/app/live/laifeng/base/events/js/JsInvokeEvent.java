package app.live.laifeng.base.events.js;

/**
 * Posted on the event bus when a keep-alive JS callback of a page must be called with data; the callback is found by its id in JsBridgeRegistry.
 */
public class JsInvokeEvent {
    public String callbackId;
    public Object data;

    public JsInvokeEvent(String callbackId, Object data) {
        this.callbackId = callbackId;
        this.data = data;
    }
}
