package com.youku.vip.info.provider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The module's own push channel, used when the configs name none: it keeps the listeners and
 * hands them each message delivered to it.
 */
public class Provider$3 implements Proxy.AccsProxy {
    private final List<IAccsListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void registerListener(IAccsListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Hands a pushed message to every listener. */
    public void deliver(String data) {
        for (IAccsListener listener : listeners) {
            listener.onData(data);
        }
    }
}
