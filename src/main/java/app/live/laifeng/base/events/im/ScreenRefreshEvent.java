package app.live.laifeng.base.events.im;

/**
 * Posted on the event bus when the IM message that the room's screen changed.
 */
public class ScreenRefreshEvent {
    /** The message's JSON text as the IM channel delivered it. */
    public String content;

    public ScreenRefreshEvent(String content) {
        this.content = content;
    }
}
