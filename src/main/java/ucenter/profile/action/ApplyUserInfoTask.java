/*
 * Applies freshly loaded user info to the avatar edit screen; ProfileLoadCallback posts it to the
 * UI thread. A name update runs only when the nick name differs from the one shown.
 */
package ucenter.profile.action;

import com.youku.usercenter.vo.UserInfo;

import passport.util.PassportHelper;

public class ApplyUserInfoTask implements Runnable {
    public final ProfileLoadCallback host;
    public final UserInfo userInfo;

    public ApplyUserInfoTask(ProfileLoadCallback host, UserInfo userInfo) {
        this.host = host;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        AvatarEditActivity activity = host.activity;
        activity.userInfo = userInfo;
        // 名字不一样就刷新一下
        UserInfo.NickInfo nickInfo = activity.userInfo.nickInfo;
        if (nickInfo != null
                && !PassportHelper.isSameStringNullSafe(nickInfo.name, activity.pageName)) {
            // The assignment is evaluated first, so pageName already holds the new name when
            // onNameChanged runs.
            activity.onNameChanged(activity.pageName = activity.userInfo.nickInfo.name);
        }
    }
}
