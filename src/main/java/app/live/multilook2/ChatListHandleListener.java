package app.live.multilook2;

import app.live.chatlist.ListHandle;

/**
 * Follows the room's "chatlist" switch: while it is off the chat widget drops new lines.
 */
public class ChatListHandleListener implements ListHandle.Listener {
    public final LiveChatWidget widget;

    public ChatListHandleListener(LiveChatWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onDisabledChanged(boolean disabled) {
        widget.chatListEnabled = !disabled;
    }
}
