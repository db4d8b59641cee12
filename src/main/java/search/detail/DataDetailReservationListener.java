/*
 * Receives the outcome of cancelling a reservation on the detail screen. A failure shows a toast
 * on the main thread, and a success marks the activity as not subscribed; the callback arguments
 * are not used.
 */
package search.detail;

import app.main.middleware.provider.biz.reservation.ReservationCancelCallback;

import com.renvomex.searchsdk.activity.DataDetailActivity;

public class DataDetailReservationListener implements ReservationCancelCallback {
    public final DataDetailActivity activity;

    public DataDetailReservationListener(DataDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelReservationFail(String retCode, String retMsg, String s2, String pagename) {
        // runOnUiThread runs the toast straight away on the main thread or posts it there from any
        // other thread.
        activity.runOnUiThread(new ReservationErrorToast(activity));
    }

    @Override
    public void onCancelReservationSuccess(boolean b, String s, String s1, String s2) {
        activity.subscribed = false;
    }
}
