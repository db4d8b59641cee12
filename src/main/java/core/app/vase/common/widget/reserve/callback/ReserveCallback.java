package core.app.vase.common.widget.reserve.callback;

import app.ui.live.callback.ZalbeZoRevealCallback;

import com.alibaba.vase.v2.petals.schedulevideo.model.ScheduleVideoModel;
import com.alibaba.vase.v2.petals.schedulevideo.presenter.ScheduleVideoPresenter;

/**
 * Result of reserving a schedule card's show: on success the model becomes reserved (its count
 * moves up by one) and the reserve button shows it, on the card's view thread. A failure leaves
 * the card as it was.
 */
public class ReserveCallback implements ZalbeZoRevealCallback {
    public final ScheduleVideoPresenter presenter;

    public ReserveCallback(ScheduleVideoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {
        UnreserveCallback.applyReserve(presenter, true);
    }

    @Override
    public void onFailure() {
        // the reservation state and the button stay as they were
    }
}
