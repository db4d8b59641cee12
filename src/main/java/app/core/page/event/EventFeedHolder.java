package app.core.page.event;

/**
 * The feed event a module's items report under (e.g. "micro.eventugc.feed.video"), with the last
 * value reported for it.
 */
public class EventFeedHolder<T> {
    public final String eventType;
    public volatile T value;

    public EventFeedHolder(String eventType) {
        this.eventType = eventType;
    }

    public void set(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }
}
