/*
 * When the toggle succeeds, posts refreshReserveState(presenter, false) to the presenter's render
 * view, so the refresh runs later on that view's UI thread; nothing happens when the view or its
 * render view is null, or on failure.
 */
package zalbezo.callback;

import app.ui.live.callback.ZalbeZoToggleCallback;

import com.alibaba.vase.v2.petals.livesquarecommon.presenter.ZalbeZoCommonPresenter;

public class ZalbeZoHideCallback implements ZalbeZoToggleCallback {
    public final ZalbeZoCommonPresenter presenter;

    public ZalbeZoHideCallback(ZalbeZoCommonPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {

        if (presenter.mView != null && presenter.mView.getRenderView() != null)
            presenter.mView.getRenderView().post(new Runnable() {
                @Override
                public void run() {
                    ZalbeZoCommonPresenter.refreshReserveState(presenter, false);
                }
            });
    }

    @Override
    public void onFailure() {
    }

}
