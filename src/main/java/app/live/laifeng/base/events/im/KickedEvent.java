package app.live.laifeng.base.events.im;

/**
 * Posted on the event bus when the IM message that the signed-in user was kicked out of the room.
 */
public class KickedEvent {
    /** The message's JSON text as the IM channel delivered it. */
    public String content;

    public KickedEvent(String content) {
        this.content = content;
    }
}
