/*
 * Handles the failure string passed on by ProfileLoadCallback. Code "500" sends the user to login,
 * and any other code ends the pending request and is shown as a toast.
 */
package ucenter.profile.action;

import app.core.service.ServiceLocator;
import common.app.account.api.login.LoginService;
import app.platform.service.api.ui.ToastUtil2;

public class HandleSaveResultTask implements Runnable {
    public final ProfileLoadCallback host;
    public final String code;

    public HandleSaveResultTask(ProfileLoadCallback host, String code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public void run() {
        // The literal is the receiver of equals, so a null code takes the else branch instead of
        // throwing.
        if ("500".equals(code)) {
            final AvatarEditActivity activity = host.activity;
            ServiceLocator.get(LoginService.class).goLogin(activity);
        } else {
            host.activity.onPendingRequestDone();
            ToastUtil2.showToastText(code);
        }
    }
}
