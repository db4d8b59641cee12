package lib.platform.message.activity;

import android.text.TextUtils;
import android.view.View;

import com.taobao.android.nav.Nav;
import com.youku.messagecenter.activity.MessageChatSettingActivity;

/**
 * The avatar of MessageChatSettingActivity: opens the account's personal channel when the page
 * allows clicking the user and the account id is known.
 */
public class AvatarClickListener implements View.OnClickListener {
    public final MessageChatSettingActivity activity;
    public final boolean canClickUser;
    public final String accountId;

    public AvatarClickListener(MessageChatSettingActivity activity, boolean canClickUser, String accountId) {
        this.activity = activity;
        this.canClickUser = canClickUser;
        this.accountId = accountId;
    }

    @Override
    public void onClick(View v) {
        if (!canClickUser || TextUtils.isEmpty(accountId)) {
            return;
        }
        new Nav(activity).k(new StringBuilder("youku://personalchannel/openpersonalchannel?uid=")
                .append(accountId).toString());
    }
}
