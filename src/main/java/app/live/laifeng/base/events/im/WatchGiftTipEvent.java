package app.live.laifeng.base.events.im;

/**
 * Posted on the event bus when the IM tip that watching the live earns a gift.
 */
public class WatchGiftTipEvent {
    /** The message's JSON text as the IM channel delivered it. */
    public String content;

    public WatchGiftTipEvent(String content) {
        this.content = content;
    }
}
