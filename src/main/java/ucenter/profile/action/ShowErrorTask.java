package ucenter.profile.action;

import android.text.TextUtils;
import android.view.View;

import app.core.service.ServiceLocator;
import app.platform.service.api.ui.ToastUtil2;
import common.app.account.api.login.LoginService;

import com.youku.usercenter.business.profile.UserProfileActivity;

/**
 * The profile did not load: the page shows its error view in place of the form. "500" means the
 * login is no longer valid, and the user is sent to log in; any other message is shown.
 */
public class ShowErrorTask implements Runnable {
    public final UserProfileActivity activity;
    public final String message;

    public ShowErrorTask(UserProfileActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.loadingView.setVisibility(View.GONE);
        activity.scrollView.setVisibility(View.GONE);
        activity.errorView.setVisibility(View.VISIBLE);
        if ("500".equals(message)) {
            ServiceLocator.get(LoginService.class).goLogin(activity);
        } else if (!TextUtils.isEmpty(message)) {
            ToastUtil2.showToast(message);
        }
    }
}
