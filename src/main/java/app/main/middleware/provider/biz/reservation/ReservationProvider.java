package app.main.middleware.provider.biz.reservation;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

/** Adds and cancels reservations of upcoming content (shows, live rooms, promotions). */
public interface ReservationProvider {

    void reservationAdd(Context context, String contentId, String contentType, Map<String, String> extras, String source, ReservationCallback callback);

    void reservationCancel(Context context, String contentId, String contentType, String source, ReservationCancelCallback callback);

    void reservationAddWithBizId(Context context, String contentId, String contentType, Map<String, String> extras, String source, String bizId, ReservationCallback callback);

    void reservationCancelWithBizId(Context context, String contentId, String contentType, String source, String bizId, ReservationCancelCallback callback);

    void reservationAdd4Promotion(Context context, String contentId, String contentType, String promotionId, boolean showToast, String source, String extra, ReservationCallback callback);

    void reservationCancel4Promotion(Context context, String contentId, String contentType, boolean showToast, String source, ReservationCancelCallback callback);

    /** Hands the provider the result of a page it started (a login or permission page) from the host's onActivityResult. */
    void onRequestActivityResult(int requestCode, int resultCode, Intent data);

    /** Adds reservations of several contents of one type at once; codes maps a content id to its promotion code (may be null). */
    void reservationBatchAdd(Context context, String contentType, java.util.List<String> contentIds, Map<String, String> extras, String bizId, String source, Map<String, String> codes, com.youku.phone.reservation.manager.ReservationManager.IOnBatchAddReservationListener listener);
}
