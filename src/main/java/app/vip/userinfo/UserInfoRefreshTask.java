/*
 * Plays the sign-in reward sequence, but only when the model is expired and the view, host and
 * model are all present. With sign text, the host first shows the award, and its callback then
 * plays fireworks and shows the card data. Without sign text, the fireworks and card data follow
 * at once. In both paths refreshView runs from the fireworks callback. The host is cast to
 * UserInfoSubSign, so it must be one.
 */
package app.vip.userinfo;

import com.youku.vip.ui.component.userinfo.UserInfoPresenter;
import com.youku.vip.ui.component.userinfo.UserInfoSubSign;

public class UserInfoRefreshTask implements Runnable {
    public final UserInfoPresenter presenter;

    public UserInfoRefreshTask(UserInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.mView == null || presenter.presenterHost == null || presenter.mModel == null || !presenter.mModel.isExpired()) {
            return;
        }

        if (presenter.mModel.getSignText() != null) {
            ((UserInfoSubSign) presenter.presenterHost).showAward(presenter.mModel.getSignText(), true, new Runnable() {
                @Override
                public void run() {
                    // Checked again because this callback runs later, when the host or model may
                    // be null. mView is not checked again here.
                    if (presenter.presenterHost == null || presenter.mModel == null) return;
                    boolean success = presenter.mModel.isFirstOpen();
                    ((UserInfoSubSign) presenter.presenterHost).playFireworks(success, new Runnable() {
                        @Override
                        public void run() {
                            UserInfoPresenter.refreshView(presenter);
                        }
                    });
                    presenter.mView.showCardData(presenter.mModel.getBannerInfo(), presenter.mModel.getRewardList(), presenter.mModel.getPayInfo());
                }
            });
        } else {
            if (presenter.presenterHost == null || presenter.mModel == null) return;
            boolean success = presenter.mModel.isFirstOpen();
            ((UserInfoSubSign) presenter.presenterHost).playFireworks(success, new Runnable() {
                @Override
                public void run() {
                    UserInfoPresenter.refreshView(presenter);
                }
            });
            presenter.mView.showCardData(presenter.mModel.getBannerInfo(), presenter.mModel.getRewardList(), presenter.mModel.getPayInfo());
        }
    }
}
