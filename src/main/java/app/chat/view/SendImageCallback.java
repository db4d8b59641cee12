/*
 * Binds a sent image item to MicSeatCallback for a ChatMsgFragment: onMicShown opens the image
 * preview from the given view, onMicHidden opens the buddy chat, and no controller is offered.
 */
package app.chat.view;

import android.view.View;

import app.room.chat.adapter.MessageCallback;
import app.room.mic.listener.MicSeatCallback;
import com.youku.ykheyui.ui.message.model.SendImageItem;
import com.youku.ykletuslook.chat.view.ChatMsgFragment;

public class SendImageCallback implements MicSeatCallback {
    public final ChatMsgFragment chatFragment;
    public final SendImageItem sendImageItem;

    public SendImageCallback(ChatMsgFragment chatFragment, SendImageItem sendImageItem) {
        this.chatFragment = chatFragment;
        this.sendImageItem = sendImageItem;
    }

    @Override
    public void onMicShown(View v) {
        ChatMsgFragment.openImagePreview(chatFragment, v, sendImageItem);
    }

    @Override
    public void onMicHidden(View v) {
        ChatMsgFragment.openChatWithBuddy(chatFragment, sendImageItem);
    }

    /**
     * Always null; callers get no MessageCallback.
     */
    @Override
    public MessageCallback getMicController() {
        return null;
    }

}
