// Stand-in for the Taobao APM SDK's background dispatcher (com.taobao.monitor.impl.trace, outside SDK): tells
// its listeners when the app went to the background or came back.
package com.taobao.monitor.impl.trace;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApplicationBackgroundChangedDispatcher {
    public interface Listener {
        void onChanged(boolean background, long timeMillis);
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void dispatch(boolean background, long timeMillis) {
        for (Listener listener : listeners) {
            listener.onChanged(background, timeMillis);
        }
    }
}
