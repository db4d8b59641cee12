/*
 * Keeps one shared list of ServiceCallback listeners, reachable only through Holder.instance
 * because the constructor is private; the copy-on-write list lets callers iterate while others add
 * or remove.
 */
package app.accs.dispatch;

import app.accs.callback.ServiceCallback;

import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerRegistry {
    public CopyOnWriteArrayList<ServiceCallback> listeners = new CopyOnWriteArrayList<>();

    private ListenerRegistry() {
    }

    public static class Holder {
        public static final ListenerRegistry instance = new ListenerRegistry();
    }
}
