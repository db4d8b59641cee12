package app.shared.messaging.page.halfscreen;

import android.view.View;

import com.youku.messagecenter.activity.halfscreen.MessageChatSettingDialogFragment;
import com.youku.messagecenter.util.ChatSettingRequests;
import com.youku.messagecenter.widget.SettingItemView;

/**
 * The pin-to-top switch of the half-screen chat settings: sends the chat's new state.
 */
public class TopSwitchListener implements SettingItemView.OnSwitchClickListener {
    public final MessageChatSettingDialogFragment fragment;

    public TopSwitchListener(MessageChatSettingDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSwitchClick(SettingItemView itemView, View clickView) {
        ChatSettingRequests.updateTop(fragment.chatId, itemView.isChecked(), itemView);
    }
}
