package app.main.middleware.provider.biz.reservation;

/** Hears how adding a reservation ended. */
public interface ReservationCallback {

    void onAddReservationSuccess(boolean showToast, String contentId, String contentType, String bizId, String message);

    void onAddReservationFail(String contentId, String contentType, String bizId, String errorCode, String message);
}
