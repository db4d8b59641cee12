/*
 * Turns the result of a profile save into a message entry on the profile activity, with code 200
 * for success and 500 for failure, and then signals that the pending request is done.
 */
package ucenter.profile.action;

import android.text.TextUtils;

import com.hihonor.youku.video.R;
import com.youku.usercenter.business.profile.UserProfileActivity;
import com.youku.usercenter.vo.UserInfo;

public class SaveProfileCallback implements ResultCallback {
    public SaveProfileCallback(UserProfileActivity activity) {
        this.activity = activity;
    }

    public final UserProfileActivity activity;

    @Override
    public void onSuccess(Object result) {
        UserInfo.NickInfo info = (UserInfo.NickInfo) result;
        // MessageEntry is an inner class, so it is created through the activity instance.
        UserProfileActivity.MessageEntry message = activity.new MessageEntry();
        message.message = activity.getString(R.string.profile_save_success);
        message.code = 200;
        // The entry is queued before onPendingRequestDone, so it is already in messageEntries when
        // that method runs.
        activity.messageEntries.add(message);
        activity.onPendingRequestDone();
    }

    @Override
    public void onFailure(Object result) {
        String resultString = (String) result;
        UserProfileActivity.MessageEntry message = activity.new MessageEntry();
        // A null or empty failure string falls back to the fixed retry notice.
        String messageShow = TextUtils.isEmpty(resultString) ? " 系统处理中，请稍后再试" : resultString;
        message.message = messageShow;
        message.code = 500;
        activity.messageEntries.add(message);
        activity.onPendingRequestDone();
    }
}
