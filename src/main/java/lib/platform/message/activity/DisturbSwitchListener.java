package lib.platform.message.activity;

import android.view.View;

import com.youku.messagecenter.activity.MessageChatSettingActivity;
import com.youku.messagecenter.util.ChatSettingRequests;
import com.youku.messagecenter.widget.SettingItemView;

/**
 * The do-not-disturb switch of MessageChatSettingActivity: reports the click and sends the new state of the
 * chat.
 */
public class DisturbSwitchListener implements SettingItemView.OnSwitchClickListener {
    public final MessageChatSettingActivity activity;

    public DisturbSwitchListener(MessageChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitchClick(SettingItemView itemView, View clickView) {
        MessageChatSettingActivity.reportSettingClick(activity, "disturb", activity.targetAccountId);
        ChatSettingRequests.updateDisturb(activity.chatId, itemView.isChecked(), itemView);
    }
}
