/*
 * Callback for a reservation cancel on the rank interaction card. On success it posts to the
 * render view, clears the model's reserve flag when a reserve object exists, and resets the action
 * button to its unselected text and state. Failure leaves the card unchanged.
 */
package app.vase.rankinteraction.action;

import app.ui.live.callback.ZalbeZoToggleCallback;

import com.alibaba.vase.v2.petals.rankinteraction.presenter.RankInteractionPresenter;

public class RankInteractionCancelAction implements ZalbeZoToggleCallback {

    public final RankInteractionPresenter presenter;

    public RankInteractionCancelAction(RankInteractionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess() {
        if (presenter.mView != null && presenter.mView.getRenderView() != null) {
            presenter.mView.getRenderView().post(new Runnable() {
                @Override
                public void run() {
                    // getReserve may return null; the button is still reset in that case.
                    if (null != presenter.mModel.getReserve()) {
                        presenter.mModel.getReserve().isReserve = false;
                    }
                    presenter.mView.setActionButton(true, "\u9884\u7ea6", false);
                }
            });
        }
    }
}
