package app.live.laifeng.base.events.im;

/**
 * Posted on the event bus when the IM message that a user entered the room.
 */
public class EnterMessageEvent {
    /** The message's JSON text as the IM channel delivered it. */
    public String content;

    public EnterMessageEvent(String content) {
        this.content = content;
    }
}
