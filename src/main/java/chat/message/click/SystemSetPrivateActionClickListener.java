/*
 * Handles a click on the action button of a set-private system message. It forwards the message's
 * action type to the chat room fragment. Then, if the bind-phone check is on and a user is logged
 * in, it marks the button as done. Action type 3 sets the open-mic flag and label, and 4 sets the
 * apply-mic flag and label. In that branch, all types, including others, get grey text and a
 * disabled button.
 */
package chat.message.click;

import android.view.View;

import com.hihonor.youku.video.R;
import com.youku.usercenter.passport.api.Passport;
import com.youku.ykheyui.ui.message.holder.SystemSetPrivateTextHolder;
import com.youku.ykheyui.ui.message.model.MsgItemBase;
import com.youku.ykletuslook.chat.ChatRoomFragment;

import app.seltenex.util.SelteNexUtils;
import app.chat.input.plugin.ChatRoomHost;

public class SystemSetPrivateActionClickListener implements View.OnClickListener {
    public final SystemSetPrivateTextHolder holder;
    public final MsgItemBase message;

    public SystemSetPrivateActionClickListener(SystemSetPrivateTextHolder holder, MsgItemBase message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        ChatRoomHost listener = holder.listener;
        if (listener != null) {
            ((ChatRoomFragment) listener).handleMemberAction(
                    message.getActionType(), null);
            // The view and the message flags change immediately after the action is passed on,
            // without waiting for an outcome.
            if (!SelteNexUtils.isBindPhoneCheckDisabled() && Passport.isLogin()) {
                if (message.getActionType() == 3) {
                    holder.actionButton.setText("已开启");
                    message.setOpenMic(true);
                } else if (message.getActionType() == 4) {
                    holder.actionButton.setText("已申请");
                    message.setApplyMic(true);
                }
                holder.actionButton.setTextColor(holder.context.getResources().
                        getColor(R.color.ykn_tertiary_info));
                // Disabling prevents a second click until something enables the button again, such
                // as applyButtonStyle.
                holder.actionButton.setEnabled(false);
            }
        }
    }
}
