package lib.platform.message.activity;

import android.view.View;

import com.taobao.android.nav.Nav;
import com.youku.messagecenter.activity.MessageChatSettingActivity;

/**
 * The complaint row of MessageChatSettingActivity: reports the click and opens the complaint page
 * about the chat's target account.
 */
public class ComplaintClickListener implements View.OnClickListener {
    public final MessageChatSettingActivity activity;

    public ComplaintClickListener(MessageChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MessageChatSettingActivity.reportSettingClick(activity, "complaint", activity.targetAccountId);
        new Nav(activity).k(new StringBuilder("youku://messageComplaint?ytid=")
                .append(activity.targetAccountId).toString());
    }
}
