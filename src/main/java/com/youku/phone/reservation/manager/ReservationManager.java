package com.youku.phone.reservation.manager;

public class ReservationManager {
    /**
     * Reservation business ids by content type (the type's upper-case name). Only the live one is
     * known here (the live feed's default); other types are not listed, so valueOf throws for them.
     */
    public enum BIZ_ID {
        LIVE("8480");

        private final String bizId;

        BIZ_ID(String bizId) {
            this.bizId = bizId;
        }

        public String getBizId() {
            return bizId;
        }
    }
    private static com.youku.phone.reservation.manager.ReservationManager sInstance;
    public static com.youku.phone.reservation.manager.ReservationManager getInstance() {
        if (sInstance == null) {
            synchronized (ReservationManager.class) {
                if (sInstance == null) {
                    sInstance = new ReservationManager();
                }
            }
        }
        return sInstance;
    }

    public interface IOnAddReservationListener {
        void onAddReservationSuccess(boolean showToast, String promotionBizId, String contentId, String src, String cateGoryId);

        void onAddReservationFail(String promotionBizId, String contentId, String src, String cateGoryId, RequestError requestError);
    }

    private static final String PROVIDER_IMPL = "com.youku.middlewareservice_impl.provider.youku.reservation.ReservationProviderImpl";

    /**
     * Adds the reservation the entity describes through the app's reservation provider. The
     * listener hears how it ended; ERROR_PARAM without a context, entity or content id, and
     * ERROR_SYSTEM when no provider can be loaded.
     */
    public void reservationAdd(android.content.Context context, com.youku.phone.reservation.manager.DTO.AddReservationEntity entity,
                               final IOnAddReservationListener listener) {
        if (context == null || entity == null || android.text.TextUtils.isEmpty(entity.getContentId())) {
            if (listener != null) {
                listener.onAddReservationFail(entity == null ? null : entity.getPromotionBizId(),
                        entity == null ? null : entity.getContentId(), entity == null ? null : entity.getSrc(), null, RequestError.ERROR_PARAM);
            }
            return;
        }
        final String bizId = entity.getPromotionBizId();
        final String contentId = entity.getContentId();
        final String src = entity.getSrc();
        app.main.middleware.provider.biz.reservation.ReservationProvider provider = null;
        try {
            Object instance = util.reflect.ServiceLoader2.load(PROVIDER_IMPL).create().instance;
            if (instance instanceof app.main.middleware.provider.biz.reservation.ReservationProvider) {
                provider = (app.main.middleware.provider.biz.reservation.ReservationProvider) instance;
            }
        } catch (Throwable e) {
            android.util.Log.e("ReservationManager", "no reservation provider", e);
        }
        if (provider == null) {
            if (listener != null) {
                listener.onAddReservationFail(bizId, contentId, src, null, RequestError.ERROR_SYSTEM);
            }
            return;
        }
        provider.reservationAddWithBizId(context, contentId, entity.getContentType(), entity.getExtras(), src, bizId,
                new app.main.middleware.provider.biz.reservation.ReservationCallback() {
                    @Override
                    public void onAddReservationSuccess(boolean showToast, String id, String type, String biz, String message) {
                        if (listener != null) {
                            listener.onAddReservationSuccess(showToast, bizId, contentId, src, type);
                        }
                    }

                    @Override
                    public void onAddReservationFail(String id, String type, String biz, String errorCode, String message) {
                        if (listener != null) {
                            listener.onAddReservationFail(bizId, contentId, src, type, RequestError.ERROR_BUSINESS);
                        }
                    }
                });
    }

    /**
     * Cancels the reservation the entity describes through the app's reservation provider; the
     * listener hears how it ended (ERROR_PARAM without a context, entity or content id, ERROR_SYSTEM
     * when no provider can be loaded).
     */
    public void reservationCancel(android.content.Context context, com.youku.phone.reservation.manager.DTO.CancelReservationEntity entity,
                                  final IOnCancelReservationListener listener) {
        if (context == null || entity == null || android.text.TextUtils.isEmpty(entity.getContentId())) {
            if (listener != null) {
                listener.onCancelReservationFail(entity == null ? null : entity.getPromotionBizId(),
                        entity == null ? null : entity.getContentType(), entity == null ? null : entity.getContentId(), RequestError.ERROR_PARAM);
            }
            return;
        }
        final String bizId = entity.getPromotionBizId();
        final String contentId = entity.getContentId();
        final String contentType = entity.getContentType();
        app.main.middleware.provider.biz.reservation.ReservationProvider provider = null;
        try {
            Object instance = util.reflect.ServiceLoader2.load(PROVIDER_IMPL).create().instance;
            if (instance instanceof app.main.middleware.provider.biz.reservation.ReservationProvider) {
                provider = (app.main.middleware.provider.biz.reservation.ReservationProvider) instance;
            }
        } catch (Throwable e) {
            android.util.Log.e("ReservationManager", "no reservation provider", e);
        }
        if (provider == null) {
            if (listener != null) {
                listener.onCancelReservationFail(bizId, contentType, contentId, RequestError.ERROR_SYSTEM);
            }
            return;
        }
        provider.reservationCancelWithBizId(context, contentId, contentType, entity.getSrc(), bizId,
                new app.main.middleware.provider.biz.reservation.ReservationCancelCallback() {
                    @Override
                    public void onCancelReservationSuccess(boolean showToast, String id, String type, String message) {
                        if (listener != null) {
                            listener.onCancelReservationSuccess(showToast, bizId, contentType, contentId);
                        }
                    }

                    @Override
                    public void onCancelReservationFail(String id, String type, String errorCode, String message) {
                        if (listener != null) {
                            listener.onCancelReservationFail(bizId, contentType, contentId, RequestError.ERROR_BUSINESS);
                        }
                    }
                });
    }

    public enum RequestError {
        ERROR_BUSINESS, ERROR_NEED_LOGIN, ERROR_NETWORK, ERROR_NORAML, ERROR_PARAM, ERROR_PARAM_NO_ACTIVITY, ERROR_SYSTEM, ERRROR_ADD_REPEAT, NORMAL_RESERVATION_ADD_SUCCESS, NORMAL_RESERVATION_CANCEL_SUCCESS;
        private String requestError;
        public String getRequestError() {
            return requestError;
        }
    }

    public interface IOnBatchAddReservationListener {
    }

    public interface IOnCancelReservationListener {
        void onCancelReservationSuccess(boolean success, String bizId, String contentType, String contentId);

        void onCancelReservationFail(String bizId, String contentType, String contentId, RequestError requestError);
    }

    public interface IOnQueryReservationCountListener {
        void onQueryReservationCountSuccess(java.util.Map p0, String p1, java.util.List p2);
    }

    public interface IOnQueryReservationListener {
    }

    public interface IOnReservationRewardListener {
    }
}
