package app.base.ui.vase.petals.reserve.callback;

import app.ui.live.callback.ZalbeZoRevealCallback;

import com.alibaba.vase.v2.petals.text_link_image.presenter.TextLinkImagePresenter;

/**
 * Applies a successful reservation to the text-link image card: the model is marked reserved and
 * the view redrawn on the render view's thread. A failure changes nothing.
 */
public class OrderCallback implements ZalbeZoRevealCallback {

    public final TextLinkImagePresenter presenter;

    public OrderCallback(TextLinkImagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {
        if (presenter.mView != null && presenter.mView.getRenderView() != null) {
            presenter.mView.getRenderView().post(new Runnable() {
                @Override
                public void run() {
                    presenter.setReserve(true);
                    presenter.updateView();
                }
            });
        }
    }

    @Override
    public void onFailure() {
    }
}
