package com.youku.phone.reservation.manager;

public class ReservationManager {
    public static final String BIZ_ID = "biz_id";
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
    }

    public interface IOnQueryReservationCountListener {
        void onQueryReservationCountSuccess(java.util.Map p0, String p1, java.util.List p2);
    }

    public interface IOnQueryReservationListener {
    }

    public interface IOnReservationRewardListener {
    }
}
