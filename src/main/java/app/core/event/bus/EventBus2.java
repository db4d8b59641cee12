package app.core.event.bus;

import app.follow.event.FollowEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The follow events of one follow card presenter: each result of a follow or unfollow request is
 * posted here and handed to the bus's callback and to the registered subscribers that take
 * follow events.
 */
public class EventBus2 {

    /** Takes the follow events of the bus. */
    public interface Callback {
        void onEvent(FollowEvent event);
    }

    private final List<Object> subscribers = new CopyOnWriteArrayList<>();
    private Callback callback;

    public void register(Object subscriber) {
        if (subscriber != null && !subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void post(FollowEvent event) {
        if (callback != null) {
            callback.onEvent(event);
        }
        for (Object subscriber : subscribers) {
            if (subscriber instanceof Callback && subscriber != callback) {
                ((Callback) subscriber).onEvent(event);
            }
        }
    }
}
