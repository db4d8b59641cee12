package app.live.laifeng.base.events.im;

/**
 * Posted on the event bus when the IM broadcast of a lucky god gift.
 */
public class LuckyGodEvent {
    /** The message's JSON text as the IM channel delivered it. */
    public String content;

    public LuckyGodEvent(String content) {
        this.content = content;
    }
}
