package app.shared.messaging.page.halfscreen;

import android.view.View;

import com.youku.messagecenter.activity.halfscreen.MessageChatSettingDialogFragment;
import com.youku.messagecenter.util.ChatSettingRequests;
import com.youku.messagecenter.widget.SettingItemView;

/**
 * The shield switch of the half-screen chat settings: blocks or unblocks the chat's target account
 * (account type 1, as the settings query has it).
 */
public class ShieldSwitchListener implements SettingItemView.OnSwitchClickListener {
    public final MessageChatSettingDialogFragment fragment;

    public ShieldSwitchListener(MessageChatSettingDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSwitchClick(SettingItemView itemView, View clickView) {
        ChatSettingRequests.updateShield(fragment.targetAccountId, 1, itemView.isChecked(), itemView);
    }
}
