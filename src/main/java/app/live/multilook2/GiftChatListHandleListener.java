package app.live.multilook2;

import app.live.chatlist.ListHandle;

/**
 * Follows the room's "giftchatitem" switch: while it is off the chat widget drops gift lines.
 */
public class GiftChatListHandleListener implements ListHandle.Listener {
    public final LiveChatWidget widget;

    public GiftChatListHandleListener(LiveChatWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onDisabledChanged(boolean disabled) {
        widget.giftChatEnabled = !disabled;
    }
}
