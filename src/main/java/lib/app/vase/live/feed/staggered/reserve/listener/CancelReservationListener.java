package lib.app.vase.live.feed.staggered.reserve.listener;

import app.main.middleware.provider.biz.reservation.ReservationCancelCallback;
import lib.app.vase.live.feed.staggered.callback.CancelReservationCallback;

/** Hears the reservation service cancel a live feed card's reservation; a failure leaves the card as it is. */
public class CancelReservationListener implements ReservationCancelCallback {
    public final CancelReservationCallback callback;

    public CancelReservationListener(CancelReservationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancelReservationSuccess(boolean showToast, String contentId, String contentType, String message) {
        callback.onSuccess();
    }

    @Override
    public void onCancelReservationFail(String contentId, String contentType, String errorCode, String message) {
        // The card keeps its button as it was; the reservation service reports the failure.
    }
}
