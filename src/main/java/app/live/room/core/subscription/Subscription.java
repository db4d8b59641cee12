package app.live.room.core.subscription;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.service.config.ServiceSwitchCenter;

/**
 * A live room's subscription to one service switch (such as "giftpanel"): whether the service is
 * disabled now, and listeners told of changes. The switch center speaks of "open"; a listener
 * here hears "forbidden", its opposite. subscribe gives the key to unsubscribe with; destroy
 * drops every listener.
 */
public class Subscription {

    public final String service;
    public final String liveId;
    private final Map<String, ServiceSwitchCenter.OnSwitchChangedListener> registered = new ConcurrentHashMap<>();
    private final AtomicInteger sequence = new AtomicInteger();

    public Subscription(String service, String liveId) {
        this.service = service;
        this.liveId = liveId;
    }

    public boolean isDisabled() {
        return !ServiceSwitchCenter.getInstance().isOpen(service);
    }

    public String subscribe(final ServiceSwitchCenter.OnSwitchChangedListener listener) {
        if (listener == null) {
            return null;
        }
        ServiceSwitchCenter.OnSwitchChangedListener forbidden = new ServiceSwitchCenter.OnSwitchChangedListener() {
            @Override
            public void onChanged(String key, boolean isOpenService, int startDelay, String spmName) {
                listener.onChanged(key, !isOpenService, startDelay, spmName);
            }
        };
        String key = service + "#" + liveId + "#" + sequence.incrementAndGet();
        registered.put(key, forbidden);
        ServiceSwitchCenter.getInstance().addListener(service, forbidden);
        return key;
    }

    public void unsubscribe(String key) {
        ServiceSwitchCenter.OnSwitchChangedListener listener = key == null ? null : registered.remove(key);
        if (listener != null) {
            ServiceSwitchCenter.getInstance().removeListener(service, listener);
        }
    }

    public void destroy() {
        for (String key : registered.keySet()) {
            unsubscribe(key);
        }
    }
}
