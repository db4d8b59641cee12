package app.live.laifeng.base.events.im;

/**
 * Posted on the event bus when the IM message that a mission was added for the user.
 */
public class McMissionAddEvent {
    /** The message's JSON text as the IM channel delivered it. */
    public String content;

    public McMissionAddEvent(String content) {
        this.content = content;
    }
}
