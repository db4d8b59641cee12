/*
 * Puts the presenter's view into its loading state when run, and does nothing if the view is null
 * by then.
 */
package app.vip.userinfo;

import com.youku.vip.ui.component.userinfo.UserInfoPresenter;

public class UserInfoLoadingTask implements Runnable {
    public final UserInfoPresenter presenter;

    public UserInfoLoadingTask(UserInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.mView != null) {
            presenter.mView.setLoadingState(true);
        }
    }
}
