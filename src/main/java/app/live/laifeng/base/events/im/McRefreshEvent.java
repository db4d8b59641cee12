package app.live.laifeng.base.events.im;

/**
 * Posted on the event bus when the IM message that the mission list must be fetched again.
 */
public class McRefreshEvent {
    /** The message's JSON text as the IM channel delivered it. */
    public String content;

    public McRefreshEvent(String content) {
        this.content = content;
    }
}
