package app.live.laifeng.base.events.room;

/**
 * Posted on the event bus when a PK invitation.
 */
public class PkInviteEvent {
    /** The message's JSON text as the IM channel delivered it. */
    public String content;

    public PkInviteEvent(String content) {
        this.content = content;
    }
}
