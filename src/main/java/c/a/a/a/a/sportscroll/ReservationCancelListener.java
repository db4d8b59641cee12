/*
 * Updates a sport item's reservation button after a reservation is cancelled. On success it moves
 * to the UI thread, records status 0 in the item data and sets the button text; a failure changes
 * nothing. The view's context must be an Activity for the cast to hold.
 */
package c.a.a.a.a.sportscroll;

import android.app.Activity;

import app.main.middleware.provider.biz.reservation.ReservationCancelCallback;

import com.alibaba.vase.v2.petals.sportscroll.SportItemView;

public class ReservationCancelListener implements ReservationCancelCallback {
    public final SportItemView view;

    public ReservationCancelListener(SportItemView view) {
        this.view = view;
    }

    @Override
    public void onCancelReservationSuccess(boolean showToast, String contentId, String contentType, String message) {
        ((Activity) this.view.getContext()).runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                ReservationCancelListener reservationCancelListener = ReservationCancelListener.this;
                // Status 0 here pairs with the 1 that ReservationAddListener writes.
                reservationCancelListener.view.itemData.put("reservationStatus", (Object)0);
                reservationCancelListener.view.buttonTextView.setText("\u9884\u7ea6");
            }
        });
    }

    @Override
    public void onCancelReservationFail(String contentId, String contentType, String errorCode, String message) {
    }
}
