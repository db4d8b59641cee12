/*
 * Adapts one chat message item to ChatMessageRenderer for a ChatMsgFragment: it supplies a color,
 * formats the item's text and opens a buddy chat when bound.
 */
package app.chat.view;

import android.view.View;

import com.hihonor.youku.video.R;
import app.room.mic.listener.ChatMessageRenderer;
import com.youku.ykheyui.ui.message.model.MsgItemBase;
import com.youku.ykletuslook.chat.view.ChatMsgFragment;

public class ChatMsgCallback implements ChatMessageRenderer {
    public final ChatMsgFragment chatFragment;
    public final MsgItemBase msgItem;

    public ChatMsgCallback(ChatMsgFragment chatFragment, MsgItemBase msgItem) {
        this.chatFragment = chatFragment;
        this.msgItem = msgItem;
    }

    @Override
    public int getMessageType() {
        // Returns 0 while the fragment has no context, otherwise the resolved cb_1 color int
        // despite the method's name.
        if (chatFragment.getContext() == null) {
            return 0;
        }
        return chatFragment.getContext().getResources().getColor(R.color.cb_1);
    }

    @Override
    public String formatMessage(MsgItemBase msgItemBase) {
        // A null item or null content both give an empty string.
        return msgItemBase == null || msgItemBase.getContent() == null ? "" : msgItemBase.getContent();
    }

    /**
     * Opens the chat for the item given at construction; the view is not used.
     */
    @Override
    public void bindView(View view) {
        ChatMsgFragment.openChatWithBuddy(chatFragment, msgItem);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
