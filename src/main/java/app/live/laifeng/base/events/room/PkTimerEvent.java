package app.live.laifeng.base.events.room;

/**
 * Posted on the event bus when the PK timer ticked.
 */
public class PkTimerEvent {
    /** The message's JSON text as the IM channel delivered it. */
    public String content;

    public PkTimerEvent(String content) {
        this.content = content;
    }
}
