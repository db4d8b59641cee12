package app.base.service.api.item.reserve;

import android.content.Context;

import app.main.middleware.provider.biz.reservation.ReservationCallback;
import app.main.middleware.provider.biz.reservation.ReservationCancelCallback;
import app.ui.live.callback.ZalbeZoRevealCallback;
import app.ui.live.callback.ZalbeZoToggleCallback;
import core.feed.booking.listener.CancelReserveListener;
import core.feed.booking.listener.ReserveListener;
import youku.player.util.PlayerUtils;

import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.v2.pom.BasicItemValue;

/**
 * Adds or cancels the reservation an item carries (its reserve block: id, type and business id)
 * through the app's reservation provider, and tells the callback how it ended. An item without a
 * reserve id fails at once.
 */
public class AdStatsReporter {

    public static void addReserve(Context context, BasicItemValue itemValue, final ZalbeZoRevealCallback callback) {
        ReserveDTO reserve = itemValue != null ? itemValue.reserve : null;
        if (context == null || reserve == null || reserve.id == null) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        PlayerUtils.reservationAddWithBizId(context, reserve.id, reserve.reservationType, null, null, reserve.bizId,
                new ReservationCallback() {
                    @Override
                    public void onAddReservationSuccess(boolean showToast, String contentId, String contentType, String bizId, String message) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onAddReservationFail(String contentId, String contentType, String bizId, String errorCode, String message) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }

    public static void cancelReserve(Context context, BasicItemValue itemValue, final ZalbeZoToggleCallback callback) {
        ReserveDTO reserve = itemValue != null ? itemValue.reserve : null;
        if (context == null || reserve == null || reserve.id == null) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        PlayerUtils.reservationCancelWithBizId(context, reserve.id, reserve.reservationType, null, reserve.bizId,
                new ReservationCancelCallback() {
                    @Override
                    public void onCancelReservationSuccess(boolean showToast, String contentId, String contentType, String message) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onCancelReservationFail(String contentId, String contentType, String errorCode, String message) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }

    /** addReserve for a ReserveListener: success and failure go to its onReserveSuccess/onReserveFailure. */
    public static void addReserve(Context context, BasicItemValue itemValue, final ReserveListener listener) {
        addReserve(context, itemValue, new ZalbeZoRevealCallback() {
            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onReserveSuccess();
                }
            }

            @Override
            public void onFailure() {
                if (listener != null) {
                    listener.onReserveFailure();
                }
            }
        });
    }

    /** cancelReserve for a CancelReserveListener: onStart before the request, onCancelReserve once it is cancelled. */
    public static void cancelReserve(Context context, BasicItemValue itemValue, final CancelReserveListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        cancelReserve(context, itemValue, new ZalbeZoToggleCallback() {
            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onCancelReserve();
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }
}
