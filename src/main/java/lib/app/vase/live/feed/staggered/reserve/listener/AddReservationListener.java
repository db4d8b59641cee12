package lib.app.vase.live.feed.staggered.reserve.listener;

import app.main.middleware.provider.biz.reservation.ReservationCallback;
import lib.app.vase.live.feed.staggered.callback.AddReservationCallback;

/** Hears the reservation service add a live feed card's reservation; a failure leaves the card as it is. */
public class AddReservationListener implements ReservationCallback {
    public final AddReservationCallback callback;

    public AddReservationListener(AddReservationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAddReservationSuccess(boolean showToast, String contentId, String contentType, String bizId, String message) {
        callback.onSuccess();
    }

    @Override
    public void onAddReservationFail(String contentId, String contentType, String bizId, String errorCode, String message) {
        // The card keeps its button as it was; the reservation service reports the failure.
    }
}
