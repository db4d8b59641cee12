package app.live.laifeng.base.events.im;

/**
 * Posted on the event bus when the IM message that the room's info changed.
 */
public class RoomInfoRefreshEvent {
    /** The message's JSON text as the IM channel delivered it. */
    public String content;

    public RoomInfoRefreshEvent(String content) {
        this.content = content;
    }
}
