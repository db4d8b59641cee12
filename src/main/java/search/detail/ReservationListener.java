/*
 * Reservation callback for the detail activity: a failure shows an error toast through the UI
 * thread, and a success marks the activity as subscribed.
 */
package search.detail;

import com.renvomex.searchsdk.activity.DataDetailActivity;

import app.main.middleware.provider.biz.reservation.ReservationCallback;

public class ReservationListener implements ReservationCallback {

    public final DataDetailActivity activity;

    public ReservationListener(DataDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddReservationFail(String s, String s1, String s2, String s3, String s4) {
        DataDetailActivity activity = this.activity;
        int noValue = DataDetailActivity.NO_VALUE;
        // runOnUiThread runs the toast task at once if already on the UI thread, and otherwise
        // posts it there.
        activity.runOnUiThread(new ReservationErrorToast(activity));
    }

    @Override
    public void onAddReservationSuccess(boolean b, String s, String s1, String s2, String s3) {
        // Set whatever the flag and strings passed in; none of the arguments are read.
        activity.subscribed = true;
    }

}
