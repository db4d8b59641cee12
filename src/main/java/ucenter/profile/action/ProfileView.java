package ucenter.profile.action;

import com.youku.usercenter.vo.UserInfo;

/**
 * The page a {@link ProfileRepository} works for: it hides the loading view when a request ends
 * and hands over the profile it shows (the edited one, for pages that edit).
 */
public interface ProfileView {
    void dismissLoading();

    /** The profile the page holds; empty when it holds none yet. */
    default UserInfo getCachedUserInfo() {
        return new UserInfo();
    }

    /** The profile as the user edited it; pages that don't edit give the one they hold. */
    default UserInfo getEditedUserInfo() {
        return getCachedUserInfo();
    }
}
