/*
 * Forwards a JS API event to a page. It packs the event type and an optional result into a map,
 * then calls callJs with the event name and instance id fixed at construction. The reply is routed
 * back through a ValueCallbackAdapter to the caller's Consumer.
 */
package app.js.callback;

import webview.jsbridge.IJsApiProxy;

import com.hihonor.hm.h5.container.js.method.OtherMethods;

import androidx.core.util.Consumer;

import java.util.HashMap;
import java.util.Objects;

/**
 * JS Event Dispatcher
 */
public final class EventDispatcher implements IJsApiProxy.JsApiHandler {
    public final OtherMethods methods;
    public final String eventName;
    public final String instanceId;

    public EventDispatcher(OtherMethods methods, String eventName, String instanceId) {
        this.methods = methods;
        this.eventName = eventName;
        this.instanceId = instanceId;
    }

    @Override
    public final void handle(String eventType, Object value, Consumer callback) {
        Objects.requireNonNull(methods);
        HashMap<String, Object> map = new HashMap<>();
        map.put("eventType", eventType);
        // A null value is left out of the map, not stored as null, so the page sees no result key
        // at all.
        if (value != null) {
            map.put("result", value);
        }
        methods.callJs(eventName, instanceId, 0, map, null, new ValueCallbackAdapter(callback));
    }
}
