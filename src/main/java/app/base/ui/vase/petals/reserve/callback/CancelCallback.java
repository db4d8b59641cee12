package app.base.ui.vase.petals.reserve.callback;

import app.ui.live.callback.ZalbeZoToggleCallback;

import com.alibaba.vase.v2.petals.text_link_image.presenter.TextLinkImagePresenter;

/**
 * Applies a successful cancel of the reservation to the text-link image card: the model is marked not reserved and
 * the view redrawn on the render view's thread. A failure changes nothing.
 */
public class CancelCallback implements ZalbeZoToggleCallback {

    public final TextLinkImagePresenter presenter;

    public CancelCallback(TextLinkImagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {
        if (presenter.mView != null && presenter.mView.getRenderView() != null) {
            presenter.mView.getRenderView().post(new Runnable() {
                @Override
                public void run() {
                    presenter.setReserve(false);
                    presenter.updateView();
                }
            });
        }
    }

    @Override
    public void onFailure() {
    }
}
