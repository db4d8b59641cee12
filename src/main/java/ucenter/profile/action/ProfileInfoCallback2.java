package ucenter.profile.action;

import android.view.View;

import com.youku.usercenter.business.profile.UserProfileActivity;
import com.youku.usercenter.common.data.UserInfoData;

/**
 * The review state of the profile page's account loaded: it is kept, and the avatar shows its
 * "under review" mark while a new avatar waits for review (avatarStat 1).
 */
public class ProfileInfoCallback2 implements ResultCallback {
    public final UserProfileActivity activity;

    public ProfileInfoCallback2(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        if (!(result instanceof UserInfoData)) {
            onFailure(null);
            return;
        }
        final UserInfoData data = (UserInfoData) result;
        activity.userInfoData = data;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean checking = data.content != null && data.content.avatarStat == 1;
                activity.avatarStatusView.setVisibility(checking ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onFailure(Object error) {
        activity.userInfoData = null;
    }
}
