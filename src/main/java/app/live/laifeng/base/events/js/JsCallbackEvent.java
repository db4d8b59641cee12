package app.live.laifeng.base.events.js;

/**
 * Posted on the event bus when a one-shot JS callback of a page must be called with data; the callback is found by its id in JsBridgeRegistry.
 */
public class JsCallbackEvent {
    public String callbackId;
    public Object data;

    public JsCallbackEvent(String callbackId, Object data) {
        this.callbackId = callbackId;
        this.data = data;
    }
}
