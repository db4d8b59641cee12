package app.live.room.core.subscription;

/**
 * Hands out subscriptions to the live room's service switches.
 */
public class SubscriptionManager {

    private static final SubscriptionManager INSTANCE = new SubscriptionManager();

    public static SubscriptionManager getInstance() {
        return INSTANCE;
    }

    /** A subscription to the service's switch for the room liveId; null without a service name. */
    public Subscription subscribe(String service, String liveId) {
        if (service == null) {
            return null;
        }
        return new Subscription(service, liveId);
    }
}
