package app.live.laifeng.base.events.room;

/**
 * Posted on the event bus when a PK round started or ended.
 */
public class PkRoundEvent {
    /** The message's JSON text as the IM channel delivered it. */
    public String content;

    public PkRoundEvent(String content) {
        this.content = content;
    }
}
