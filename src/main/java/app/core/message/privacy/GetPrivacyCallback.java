package app.core.message.privacy;

import app.core.im.sdk.base.config.AccsConfig;
import im.accs.dispatch.ResultCallback;

import com.youku.messagecenter.activity.MessageIMPrivacySettingActivity;
import com.youku.yktalk.sdk.business.response.AccountPrivacyGetResponse;

/**
 * Shows the privacy setting read for MessageIMPrivacySettingActivity: level 3 (nobody) turns the
 * switch off and hides the items; levels 1 and 2 turn it on and check the matching item. A failed
 * read checks the follow item, the page's default.
 */
public class GetPrivacyCallback implements ResultCallback<AccountPrivacyGetResponse> {
    public final MessageIMPrivacySettingActivity activity;

    public GetPrivacyCallback(MessageIMPrivacySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AccountPrivacyGetResponse response) {
        if (activity.isFinishing()) {
            return;
        }
        if (response == null) {
            onFailure("", "empty response");
            return;
        }
        int level = response.getMsgSenderConstraintLevel();
        if (level == AccsConfig.levelAll || level == AccsConfig.levelFollow) {
            activity.privacySwitch.setChecked(true);
            activity.setItemsVisible(true);
            activity.updateCheckState(level);
        } else {
            activity.privacySwitch.setChecked(false);
            activity.setItemsVisible(false);
        }
    }

    @Override
    public void onFailure(String code, String error) {
        if (activity.isFinishing() || activity.allCheck == null) {
            return;
        }
        activity.updateCheckState(AccsConfig.levelFollow);
    }
}
