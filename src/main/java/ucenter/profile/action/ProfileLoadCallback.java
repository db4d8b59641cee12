/*
 * Handles loading user info for the avatar edit screen by posting each outcome to the UI thread as
 * a task: ApplyUserInfoTask on success and HandleSaveResultTask on failure.
 */
package ucenter.profile.action;

import com.youku.usercenter.vo.UserInfo;

public class ProfileLoadCallback implements ResultCallback {

    public final AvatarEditActivity activity;

    public ProfileLoadCallback(AvatarEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        UserInfo info = (UserInfo) result;
        // On success, a finishing activity gets no update; failures are posted either way.
        if (!activity.isFinishing()) {
            activity.runOnUiThread(new ApplyUserInfoTask(this, info));
        }
    }

    @Override
    public void onFailure(Object result) {
        String code = (String) result;
        activity.runOnUiThread(new HandleSaveResultTask(this, code));
    }
}
