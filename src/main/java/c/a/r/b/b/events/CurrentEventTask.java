/*
 * Builds a document-targeted event and sends it over the dispatcher's method channel as
 * "emitEventToCurrent"; EventSender.sendEvent creates it and runs it on the main thread. The
 * argument map always carries jsContextId, eventTarget and eventName, and gains an eventInfo map
 * only when event data is given.
 */
package c.a.r.b.b.events;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class CurrentEventTask implements Runnable {

    public final EventDispatcher dispatcher;
    public final String eventName;
    public final EventData eventData;

    public CurrentEventTask(EventDispatcher dispatcher, String eventName, EventData eventData) {
        this.dispatcher = dispatcher;
        this.eventName = eventName;
        this.eventData = eventData;
    }

    @Override
    public void run() {
        try {
            // A null or empty name ends the task before anything is sent.
            if (TextUtils.isEmpty(eventName)) return;
            String contextId = "";
            String eventName = this.eventName;
            EventData eventData = this.eventData;

            Map<String, Object> arguments = new HashMap();
            arguments.put("jsContextId", contextId);
            arguments.put("eventTarget", "document");
            arguments.put("eventName", eventName);

            if (eventData != null) {
                Map<String, Object> eventInfo = new HashMap();
                eventInfo.put("detail", eventData.data);
                // Events built here never bubble and cannot be cancelled.
                eventInfo.put("bubbles", false);
                eventInfo.put("cancelable", false);
                arguments.put("eventInfo", eventInfo);
            }
            if (!TextUtils.isEmpty(eventName))
                dispatcher.channel.invokeMethod("emitEventToCurrent", arguments, null);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
