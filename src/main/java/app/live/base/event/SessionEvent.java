package app.live.base.event;

/**
 * Posted when a live room session starts; key names the session (time and a random part).
 */
public class SessionEvent {
    public final String key;

    public SessionEvent(String key) {
        this.key = key;
    }
}
