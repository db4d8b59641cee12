/*
 * Handles a click on the action button of a system invite message. It first forwards the message's
 * action type to the chat room fragment. Then, if the bind-phone check is on and a user is logged
 * in, it marks the button as done. Action type 3 sets the open-mic flag and label, and 4 sets the
 * apply-mic flag and label. In that branch, every type, including the others, greys out and
 * disables the button.
 */
package chat.message.click;

import android.view.View;

import com.hihonor.youku.video.R;
import com.youku.usercenter.passport.api.Passport;
import com.youku.ykheyui.ui.message.holder.SystemInviteTextHolder;
import com.youku.ykheyui.ui.message.model.MsgItemBase;
import com.youku.ykletuslook.chat.ChatRoomFragment;

import app.seltenex.util.SelteNexUtils;
import app.chat.input.plugin.ChatRoomHost;

public class SystemInviteActionClickListener implements View.OnClickListener {
    public final SystemInviteTextHolder holder;
    public final MsgItemBase message;

    public SystemInviteActionClickListener(SystemInviteTextHolder holder, MsgItemBase message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        ChatRoomHost listener = holder.listener;
        if (listener != null) {
            ((ChatRoomFragment) listener).handleMemberAction(
                    message.getActionType(), null);
            // The button changes right after the action is handed over, without waiting for any
            // result. The flag is written onto the message object as well as the view.
            if (!SelteNexUtils.isBindPhoneCheckDisabled() && Passport.isLogin()) {
                if (message.getActionType() == 3) {
                    holder.actionButton.setText("已开启");
                    message.setOpenMic(true);
                } else if (message.getActionType() == 4) {
                    holder.actionButton.setText("已申请");
                    message.setApplyMic(true);
                }
                holder.actionButton.setTextColor(holder.context.
                        getResources().getColor(R.color.ykn_tertiary_info));
                // Disabling blocks repeat clicks until something enables the button again, as
                // applyButtonStyle does.
                holder.actionButton.setEnabled(false);
            }
        }
    }
}
