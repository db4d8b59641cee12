package app.main.middleware.provider.biz.reservation;

/** Handed to the reservation service when a reservation is cancelled. */
public interface ReservationCancelCallback {
    void onCancelReservationSuccess(boolean showToast, String contentId, String contentType, String message);

    void onCancelReservationFail(String contentId, String contentType, String errorCode, String message);
}
