package app.shared.messaging.page.halfscreen;

import im.accs.dispatch.ResultCallback;

import com.youku.messagecenter.activity.halfscreen.MessageChatSettingDialogFragment;
import com.youku.messagecenter.util.ChatSettingRequests;
import com.youku.yktalk.sdk.business.response.TargetAccountSettingGetResponse;

/**
 * Reply to the target account's settings: shows on the shield switch whether it is blocked. On
 * failure the switch stays as it is.
 */
public class TargetSettingCallback implements ResultCallback<TargetAccountSettingGetResponse> {
    public final MessageChatSettingDialogFragment fragment;

    public TargetSettingCallback(MessageChatSettingDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(TargetAccountSettingGetResponse result) {
        ChatSettingRequests.showTargetSetting(result, fragment.shieldSwitch);
    }

    @Override
    public void onFailure(String code, String error) {
    }
}
