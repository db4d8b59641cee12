package banner.ad.card;

import com.youku.kubus.EventBus;

/**
 * Owns the event bus that a banner card's presenter is registered on.
 */
public interface EventBusHolder {
    EventBus getEventBus();
}
