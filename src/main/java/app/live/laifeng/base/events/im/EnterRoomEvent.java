package app.live.laifeng.base.events.im;

/**
 * Posted on the event bus when the IM message that the user has entered the room.
 */
public class EnterRoomEvent {
    /** The message's JSON text as the IM channel delivered it. */
    public String content;

    public EnterRoomEvent(String content) {
        this.content = content;
    }
}
