package app.live.laifeng.base.events.room;

/**
 * Posted on the event bus when the result of a PK battle.
 */
public class PkResultEvent {
    /** The message's JSON text as the IM channel delivered it. */
    public String content;

    public PkResultEvent(String content) {
        this.content = content;
    }
}
