package app.main.reservation.api.service.provider;

import android.content.Context;

import app.main.middleware.provider.biz.reservation.ReservationCallback;

import java.util.Map;

import youku.player.util.PlayerUtils;

/**
 * Entry to the reservation service: getService() gives the service that adds a reservation for a
 * content (a show or a live) on behalf of a business (bizId) and a source page (src).
 */
public class ReservationManager {
    private static final Service SERVICE = new Service();

    public static Service getService() {
        return SERVICE;
    }

    public static class Service {
        /** Reserves contentId (of contentType); the callback hears how it ended. */
        public void reservationAddWithBizId(Context context, String contentType, String contentId,
                                            Map<String, String> extras, String bizId, String src,
                                            ReservationCallback callback) {
            PlayerUtils.reservationAddWithBizId(context, contentId, contentType, extras, src, bizId, callback);
        }
    }
}
