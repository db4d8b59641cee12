/*
 * Handles a click on the account part of a system invite message. When the holder has a host, it
 * passes the message sender's account id to the chat room fragment as member action 2. A null host
 * makes the click do nothing.
 */
package chat.message.click;

import android.view.View;

import com.youku.ykheyui.ui.message.holder.SystemInviteTextHolder;
import com.youku.ykheyui.ui.message.model.MsgItemBase;
import com.youku.ykletuslook.chat.ChatRoomFragment;

import app.chat.input.plugin.ChatRoomHost;

public class SystemInviteAccountClickListener implements View.OnClickListener {
    public final SystemInviteTextHolder holder;
    public final MsgItemBase message;

    public SystemInviteAccountClickListener(SystemInviteTextHolder holder, MsgItemBase message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        ChatRoomHost listener = holder.listener;
        if (listener != null) {
            // The host is cast to ChatRoomFragment, so any other ChatRoomHost implementation
            // throws ClassCastException here.
            String userId = message.getBuddyInfo().getAccountId();
            ((ChatRoomFragment) listener).handleMemberAction(2, userId);
        }
    }
}
