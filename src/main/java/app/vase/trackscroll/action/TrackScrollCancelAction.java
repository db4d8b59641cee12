/*
 * Callback for cancelling a track scroll item's reservation. On success it posts to the render
 * view, marks the model unreserved, lowers its reserve count and pushes the model's text, icon and
 * count text to the view. Failure changes nothing.
 */
package app.vase.trackscroll.action;

import app.ui.live.callback.ZalbeZoToggleCallback;

import com.alibaba.vase.v2.petals.trackscroll.presenter.TrackScrollItemPresenter;

public class TrackScrollCancelAction implements ZalbeZoToggleCallback {

    public final TrackScrollItemPresenter presenter;

    public TrackScrollCancelAction(TrackScrollItemPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess() {
        presenter.mView.getRenderView().post(new Runnable() {
            @Override
            public void run() {
                // The model is updated before setReserveState so the text, icon and count read
                // from it already reflect the cancellation.
                presenter.mModel.setReserved(false);
                presenter.mModel.decrementReserveCount();
                presenter.mView.setReserveState(true, false, presenter.mModel.getReserveText(), presenter.mModel.getReserveIcon(), presenter.mModel.getReserveCountText());
            }
        });
    }
}
