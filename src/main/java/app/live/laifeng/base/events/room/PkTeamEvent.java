package app.live.laifeng.base.events.room;

/**
 * Posted on the event bus when the PK teams changed.
 */
public class PkTeamEvent {
    /** The message's JSON text as the IM channel delivered it. */
    public String content;

    public PkTeamEvent(String content) {
        this.content = content;
    }
}
