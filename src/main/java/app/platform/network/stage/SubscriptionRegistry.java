package app.platform.network.stage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The subscribers of the network library's request stages, told before the registered listeners.
 */
public class SubscriptionRegistry {
    public static class Holder {
        public static final SubscriptionRegistry INSTANCE = new SubscriptionRegistry();
    }

    private final List<ListenerRegistry.Listener> subscribers = new CopyOnWriteArrayList<>();

    public void subscribe(ListenerRegistry.Listener subscriber) {
        if (subscriber != null && !subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    /** Tells the subscribers that the request to url reached stage. */
    public void onStage(String url, String stage) {
        long now = System.currentTimeMillis();
        for (ListenerRegistry.Listener subscriber : subscribers) {
            subscriber.onNetworkStage(url, stage, now);
        }
    }
}
