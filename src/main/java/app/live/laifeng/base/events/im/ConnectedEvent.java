package app.live.laifeng.base.events.im;

/**
 * Posted on the event bus when the IM connection of the room is open.
 */
public class ConnectedEvent {
    /** The message's JSON text as the IM channel delivered it. */
    public String content;

    public ConnectedEvent(String content) {
        this.content = content;
    }
}
