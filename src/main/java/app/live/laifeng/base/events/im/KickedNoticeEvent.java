package app.live.laifeng.base.events.im;

/**
 * Posted on the event bus when the IM notice to the room that a user was kicked out.
 */
public class KickedNoticeEvent {
    /** The message's JSON text as the IM channel delivered it. */
    public String content;

    public KickedNoticeEvent(String content) {
        this.content = content;
    }
}
