/*
 * Routes events to the dispatcher registered for a messenger by wrapping them in a JsEventTask or
 * a CurrentEventTask. A call made on the main thread runs the task at once. A call from any other
 * thread posts the task to the dispatcher's main-looper handler, which is created on first need
 * and then reused.
 */
package c.a.r.b.b.events;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.HashMap;
import java.util.Map;

public class EventSender {

    /**
     * Messenger-to-dispatcher registry read by both send methods; a messenger missing here makes
     * them return false.
     */
    public static Map<BinaryMessenger, EventDispatcher> dispatchers = new HashMap();

    public static boolean sendEvent(BinaryMessenger messenger, String eventName, EventData eventData) {
        if (messenger == null) return false;
        if (!dispatchers.containsKey(messenger)) return false;

        try {
            EventDispatcher dispatcher = dispatchers.get(messenger);
            if (dispatcher != null) {
                try {
                    CurrentEventTask task = new CurrentEventTask(dispatcher, eventName, eventData);
                    // Channel calls are made from the main looper, so background callers hand the
                    // task over instead of running it themselves.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        if (dispatcher.handler == null)
                            dispatcher.handler = new Handler(Looper.getMainLooper());
                        dispatcher.handler.post(task);
                    } else {
                        task.run();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // True means the task was built and run or posted, even if that step threw;
                // delivery itself is not confirmed.
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean sendEventToContext(BinaryMessenger messenger, String contextId, String eventName, EventData eventData) {
        if (messenger == null) return false;
        if (!dispatchers.containsKey(messenger)) return false;
        try {
            EventDispatcher dispatcher = dispatchers.get(messenger);
            if (dispatcher != null) {
                try {
                    // Works like sendEvent, but the context id goes to the task and the channel
                    // method becomes emitEvent.
                    JsEventTask task = new JsEventTask(dispatcher, eventName, contextId, eventData);
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        if (dispatcher.handler == null)
                            dispatcher.handler = new Handler(Looper.getMainLooper());
                        dispatcher.handler.post(task);
                    } else {
                        task.run();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
}
