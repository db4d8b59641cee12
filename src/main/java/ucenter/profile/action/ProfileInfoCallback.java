/*
 * Receives refreshed profile data for the avatar edit screen and stores it on the activity. Then,
 * on the UI thread, it closes the loading indicator and refreshes the screen.
 */
package ucenter.profile.action;

import com.youku.usercenter.common.data.UserInfoData;

import ad.weex.util.AdHelper;

public class ProfileInfoCallback implements ResultCallback {
    public final AvatarEditActivity activity;

    public ProfileInfoCallback(AvatarEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null && result instanceof UserInfoData) {
            final UserInfoData info = (UserInfoData) result;
            // The data is stored before posting, so refreshUserInfo in the runnable reads the new
            // data; results of any other type are ignored.
            activity.userInfoData = info;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdHelper.dismissLoading();
                    activity.refreshUserInfo();
                    activity.onAvatarUploaded();
                }
            });
        }
    }

    @Override
    public void onFailure(Object result) {
        activity.userInfoData = null;
        // On failure the stored data is cleared and the loading indicator is closed, with no
        // screen refresh.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdHelper.dismissLoading();
            }
        });
    }
}
