package app.live.laifeng.base.events.im;

/**
 * Posted on the event bus when a system message of the room.
 */
public class RoomSystemEvent {
    /** The message's JSON text as the IM channel delivered it. */
    public String content;

    public RoomSystemEvent(String content) {
        this.content = content;
    }
}
