package app.vase.trackscroll.action;

import app.ui.live.callback.ZalbeZoRevealCallback;

import com.alibaba.vase.v2.petals.trackscroll.presenter.TrackScrollItemPresenter;

/**
 * Callback for reserving a track scroll item. On success it posts to the render view, marks the
 * model reserved, raises its reserve count and pushes the model's text, icon and count text to the
 * view. Failure changes nothing.
 */
public class TrackScrollReserveAction implements ZalbeZoRevealCallback {

    public final TrackScrollItemPresenter presenter;

    public TrackScrollReserveAction(TrackScrollItemPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {
        presenter.mView.getRenderView().post(new Runnable() {
            @Override
            public void run() {
                // Model changes come first so the getters passed to setReserveState return the
                // reserved values.
                presenter.mModel.setReserved(true);
                presenter.mModel.incrementReserveCount();
                presenter.mView.setReserveState(true, true, presenter.mModel.getReserveText(), presenter.mModel.getReserveIcon(), presenter.mModel.getReserveCountText());
            }
        });
    }

    @Override
    public void onFailure() {

    }
}
