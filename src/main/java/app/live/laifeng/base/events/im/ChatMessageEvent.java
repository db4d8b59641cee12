package app.live.laifeng.base.events.im;

/**
 * Posted on the event bus when a chat message of the room (body st, sci).
 */
public class ChatMessageEvent {
    /** The message's JSON text as the IM channel delivered it. */
    public String content;

    public ChatMessageEvent(String content) {
        this.content = content;
    }
}
