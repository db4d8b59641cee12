/*
 * Carries the profile activity for the dialog and tip tasks that take it as their host.
 */
package ucenter.profile.action;

import com.youku.usercenter.business.profile.UserProfileActivity;

public class ProfileContext implements ProfileTypeToken<String, String> {
    public ProfileContext(UserProfileActivity activity) {
        this.activity = activity;
    }

    public final UserProfileActivity activity;
}
