package com.youku.onepage.service.reservation;

import android.app.Activity;

import java.util.Map;

import app.main.middleware.provider.biz.reservation.ReservationProvider;
import util.reflect.ServiceLoader2;

/**
 * A page's reservations of upcoming content: they are made through the app's reservation
 * provider, and the outcome comes back on a {@link ReservationCallback}.
 */
public class ReservationService {
    public static ReservationProvider provider;

    /** Hears how a reservation request ended. */
    public interface ReservationCallback {
        void onResult(boolean isSuccess, boolean isAddReservation, boolean isCancelReservation, String message);
    }

    /**
     * A callback told the outcome as (success, confirmed - the server took it, isAdd - it was a
     * reservation rather than a cancel, error message).
     */
    public interface ReservationResultListener extends ReservationCallback {
        void onReservationResult(boolean success, boolean confirmed, boolean isAdd, String errorMsg);

        @Override
        default void onResult(boolean isSuccess, boolean isAddReservation, boolean isCancelReservation, String message) {
            onReservationResult(isSuccess, isSuccess, isAddReservation, message);
        }
    }

    public static synchronized ReservationProvider getProvider() {
        if (provider == null) {
            provider = (ReservationProvider) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.youku.reservation.ReservationProviderImpl").create().instance;
        }
        return provider;
    }

    /** Reserves the content (contentType "SHOW" ...) for the user; source names the caller's scene. */
    public void reservationAdd(Activity activity, String contentType, String contentId, Map<String, String> params, String source,
                               final ReservationCallback callback) {
        getProvider().reservationAdd(activity, contentId, contentType, params, source,
                new app.main.middleware.provider.biz.reservation.ReservationCallback() {
                    @Override
                    public void onAddReservationSuccess(boolean showToast, String contentId, String contentType, String bizId, String message) {
                        callback.onResult(true, true, false, message);
                    }

                    @Override
                    public void onAddReservationFail(String contentId, String contentType, String bizId, String errorCode, String message) {
                        callback.onResult(false, true, false, message);
                    }
                });
    }

    /** Cancels the user's reservation of the content; callback (may be null) hears the outcome. */
    public void reservationCancel(Activity activity, String contentType, String contentId, String source,
                                  final ReservationCallback callback) {
        getProvider().reservationCancel(activity, contentId, contentType, source,
                new app.main.middleware.provider.biz.reservation.ReservationCancelCallback() {
                    @Override
                    public void onCancelReservationSuccess(boolean showToast, String contentId, String contentType, String message) {
                        if (callback != null) {
                            callback.onResult(true, false, true, message);
                        }
                    }

                    @Override
                    public void onCancelReservationFail(String contentId, String contentType, String errorCode, String message) {
                        if (callback != null) {
                            callback.onResult(false, false, false, message);
                        }
                    }
                });
    }

    /** Reserves the content for a promotion (promotionId, e.g. the page name); callback hears the outcome. */
    public void reservationAdd4Promotion(android.content.Context context, String contentType, String contentId, String promotionId,
                                         boolean showToast, String source, String extra, final ReservationCallback callback) {
        getProvider().reservationAdd4Promotion(context, contentId, contentType, promotionId, showToast, source, extra,
                new app.main.middleware.provider.biz.reservation.ReservationCallback() {
                    @Override
                    public void onAddReservationSuccess(boolean showToast, String contentId, String contentType, String bizId, String message) {
                        callback.onResult(true, true, false, message);
                    }

                    @Override
                    public void onAddReservationFail(String contentId, String contentType, String bizId, String errorCode, String message) {
                        callback.onResult(false, true, false, message);
                    }
                });
    }

    /** Cancels the user's promotion reservation of the content; callback (may be null) hears the outcome. */
    public void reservationCancel4Promotion(android.content.Context context, String contentType, String contentId, boolean showToast,
                                            String source, final ReservationCallback callback) {
        getProvider().reservationCancel4Promotion(context, contentId, contentType, showToast, source,
                new app.main.middleware.provider.biz.reservation.ReservationCancelCallback() {
                    @Override
                    public void onCancelReservationSuccess(boolean showToast, String contentId, String contentType, String message) {
                        if (callback != null) {
                            callback.onResult(true, false, true, message);
                        }
                    }

                    @Override
                    public void onCancelReservationFail(String contentId, String contentType, String errorCode, String message) {
                        if (callback != null) {
                            callback.onResult(false, false, false, message);
                        }
                    }
                });
    }
}
