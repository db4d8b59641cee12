/*
 * Refreshes the user-info card only while the model is not expired. It shows the banner, reward
 * and pay data, then runs the presenter's refreshView.
 */
package app.vip.userinfo;

import com.youku.vip.ui.component.userinfo.UserInfoPresenter;

public class UserInfoCheckTask implements Runnable {
    public final UserInfoPresenter presenter;

    public UserInfoCheckTask(UserInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (!presenter.mModel.isExpired()) {
            presenter.mView.showCardData(presenter.mModel.getBannerInfo(), presenter.mModel.getRewardList(), presenter.mModel.getPayInfo());
            UserInfoPresenter.refreshView(presenter);
        }
    }
}
