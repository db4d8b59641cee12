package lib.platform.message.activity;

import im.accs.dispatch.ResultCallback;

import com.youku.messagecenter.activity.MessageChatSettingActivity;
import com.youku.messagecenter.util.ChatSettingRequests;
import com.youku.yktalk.sdk.business.response.TargetAccountSettingGetResponse;

/**
 * Reply to the target account's settings: shows on the shield switch whether it is blocked. On
 * failure the switch stays as it is.
 */
public class TargetSettingCallback implements ResultCallback<TargetAccountSettingGetResponse> {
    public final MessageChatSettingActivity activity;

    public TargetSettingCallback(MessageChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(TargetAccountSettingGetResponse result) {
        ChatSettingRequests.showTargetSetting(result, activity.shieldSwitchItem);
    }

    @Override
    public void onFailure(String code, String error) {
    }
}
