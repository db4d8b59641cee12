package app.live.laifeng.base.events.room;

/**
 * Posted on the event bus when a PK battle ended.
 */
public class PkEndEvent {
    /** The message's JSON text as the IM channel delivered it. */
    public String content;

    public PkEndEvent(String content) {
        this.content = content;
    }
}
