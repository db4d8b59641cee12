package core.app.vase.common.widget.reserve.callback;

import app.ui.live.callback.ZalbeZoToggleCallback;

import com.alibaba.vase.v2.petals.schedulevideo.model.ScheduleVideoModel;
import com.alibaba.vase.v2.petals.schedulevideo.presenter.ScheduleVideoPresenter;
import com.alibaba.vase.v2.petals.schedulevideo.view.ScheduleVideoView;

/**
 * Result of cancelling a schedule card's reservation: on success the model becomes unreserved (its
 * count moves down by one) and the reserve button shows it, on the card's view thread. A failure
 * leaves the card as it was.
 */
public class UnreserveCallback implements ZalbeZoToggleCallback {
    public final ScheduleVideoPresenter presenter;

    public UnreserveCallback(ScheduleVideoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {
        applyReserve(presenter, false);
    }

    @Override
    public void onFailure() {
        // the reservation state and the button stay as they were
    }

    /** Stores the new reservation state in the model and redraws the reserve button with it. */
    static void applyReserve(final ScheduleVideoPresenter presenter, final boolean reserved) {
        final ScheduleVideoView view = presenter.mView;
        Runnable apply = new Runnable() {
            @Override
            public void run() {
                ScheduleVideoModel model = presenter.mModel;
                if (model == null) {
                    return;
                }
                model.setReserve(reserved);
                if (view != null) {
                    view.updateRelationButton(model.hasReserve(), model.isReserved(), model.getReserveNumberText(),
                            model.getReserveIcon(), model.getReserveText());
                }
            }
        };
        if (view != null && view.getRenderView() != null) {
            view.getRenderView().post(apply);
        } else {
            apply.run();
        }
    }
}
