package app.live.laifeng.base.events.im;

/**
 * Posted on the event bus when the IM message that the room's play state changed.
 */
public class PsUpdateEvent {
    /** The message's JSON text as the IM channel delivered it. */
    public String content;

    public PsUpdateEvent(String content) {
        this.content = content;
    }
}
