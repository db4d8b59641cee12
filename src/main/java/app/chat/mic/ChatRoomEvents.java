package app.chat.mic;

import app.rtc.session.RtcEventListener;

import com.youku.ykletuslook.chat.mic.MicManager;

/**
 * The chat room's link between the RTC session and the room's mic manager: its handler is what
 * the session dispatches its events to (RtcSession.callback), and reaches the manager through
 * this$0.
 */
public class ChatRoomEvents {
    public MicManager micManager;
    public final ChatRoomEventHandler handler = new ChatRoomEventHandler();

    public ChatRoomEvents(MicManager micManager) {
        this.micManager = micManager;
    }

    /** Receives the RTC session's events for this room. */
    public class ChatRoomEventHandler implements RtcEventListener {
        public final ChatRoomEvents this$0 = ChatRoomEvents.this;
    }
}
