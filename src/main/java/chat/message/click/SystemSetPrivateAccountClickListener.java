/*
 * Handles a click on the account part of a set-private system message. When the holder has a host,
 * it passes the message sender's account id to the chat room fragment as member action 2. A null
 * host makes the click do nothing.
 */
package chat.message.click;

import android.view.View;

import com.youku.ykheyui.ui.message.holder.SystemSetPrivateTextHolder;
import com.youku.ykheyui.ui.message.model.MsgItemBase;
import com.youku.ykletuslook.chat.ChatRoomFragment;

import app.chat.input.plugin.ChatRoomHost;

public class SystemSetPrivateAccountClickListener implements View.OnClickListener {
    public final SystemSetPrivateTextHolder holder;
    public final MsgItemBase message;

    public SystemSetPrivateAccountClickListener(SystemSetPrivateTextHolder holder, MsgItemBase message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        ChatRoomHost listener = holder.listener;
        if (listener != null) {
            // The host is cast to ChatRoomFragment, so any other ChatRoomHost implementation
            // throws ClassCastException.
            String userId = message.getBuddyInfo().getAccountId();
            ((ChatRoomFragment) listener).handleMemberAction(2, userId);
        }
    }
}
