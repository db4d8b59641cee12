/*
 * Callback for a reservation request on the rank interaction card. On success it posts to the
 * render view, sets the model's reserve flag when a reserve object exists, and switches the action
 * button to its selected text and state. Failure does nothing.
 */
package app.vase.rankinteraction.action;

import app.ui.live.callback.ZalbeZoRevealCallback;

import com.alibaba.vase.v2.petals.rankinteraction.presenter.RankInteractionPresenter;

public class RankInteractionReserveAction implements ZalbeZoRevealCallback {

    public final RankInteractionPresenter presenter;

    public RankInteractionReserveAction(RankInteractionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {
        // With no view or render view there is nowhere to post, so the model flag also stays
        // unchanged.
        if (presenter.mView != null && presenter.mView.getRenderView() != null) {
            presenter.mView.getRenderView().post(new Runnable() {
                @Override
                public void run() {
                    if (null != presenter.mModel.getReserve()) {
                        presenter.mModel.getReserve().isReserve = true;
                    }
                    presenter.mView.setActionButton(true, "\u5df2\u9884\u7ea6", true);
                }
            });
        }
    }

    @Override
    public void onFailure() {

    }
}
