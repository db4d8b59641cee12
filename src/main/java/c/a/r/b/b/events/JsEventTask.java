/*
 * Sends a document-targeted event to a given JavaScript context by invoking "emitEvent" on the
 * dispatcher's channel; EventSender.sendEventToContext creates it and runs it on the main thread.
 * The context id is passed through as given, so a null id is sent as a null jsContextId entry.
 */
package c.a.r.b.b.events;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class JsEventTask implements Runnable {

    public final EventDispatcher dispatcher;
    public final String eventName;
    public final String contextId;
    public final EventData eventData;

    public JsEventTask(EventDispatcher dispatcher, String eventName, String contextId, EventData eventData) {
        this.dispatcher = dispatcher;
        this.eventName = eventName;
        this.contextId = contextId;
        this.eventData = eventData;
    }

    @Override
    public void run() {
        try {
            // Without a name nothing is sent, whatever the context id.
            if (TextUtils.isEmpty(eventName)) return;
            String contextId = this.contextId;
            String eventName = this.eventName;
            EventData eventData = this.eventData;

            Map<String, Object> arguments = new HashMap();
            arguments.put("jsContextId", contextId);
            arguments.put("eventTarget", "document");
            arguments.put("eventName", eventName);

            // With no event data the eventInfo key is left out entirely rather than sent empty.
            if (eventData != null) {
                Map<String, Object> eventInfo = new HashMap();
                eventInfo.put("detail", eventData.data);
                eventInfo.put("bubbles", false);
                eventInfo.put("cancelable", false);
                arguments.put("eventInfo", eventInfo);
            }
            if (!TextUtils.isEmpty(eventName))
                dispatcher.channel.invokeMethod("emitEvent", arguments, null);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
