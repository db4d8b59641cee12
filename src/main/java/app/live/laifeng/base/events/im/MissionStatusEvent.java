package app.live.laifeng.base.events.im;

/**
 * Posted on the event bus when the IM message that a mission's status changed (body um, rs, s).
 */
public class MissionStatusEvent {
    /** The message's JSON text as the IM channel delivered it. */
    public String content;

    public MissionStatusEvent(String content) {
        this.content = content;
    }
}
