package lib.platform.message.activity;

import android.view.View;

import com.youku.messagecenter.activity.MessageChatSettingActivity;
import com.youku.messagecenter.util.ChatSettingRequests;
import com.youku.messagecenter.widget.SettingItemView;

/**
 * The shield switch of MessageChatSettingActivity: reports the click and blocks or unblocks the
 * chat's target account, of account type 2 in a chat of type 3 as the settings query has it.
 */
public class ShieldSwitchListener implements SettingItemView.OnSwitchClickListener {
    public final MessageChatSettingActivity activity;

    public ShieldSwitchListener(MessageChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitchClick(SettingItemView itemView, View clickView) {
        MessageChatSettingActivity.reportSettingClick(activity, "shield", activity.targetAccountId);
        int targetAccountType = activity.chatType == 3 ? 2 : 1;
        ChatSettingRequests.updateShield(activity.targetAccountId, targetAccountType, itemView.isChecked(), itemView);
    }
}
