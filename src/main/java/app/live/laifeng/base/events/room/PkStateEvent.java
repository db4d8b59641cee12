package app.live.laifeng.base.events.room;

/**
 * Posted on the event bus when the PK state changed.
 */
public class PkStateEvent {
    /** The message's JSON text as the IM channel delivered it. */
    public String content;

    public PkStateEvent(String content) {
        this.content = content;
    }
}
