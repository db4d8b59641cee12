/*
 * Updates a sport item's reservation button after a reservation is added. On success it moves to
 * the UI thread, records status 1 in the item data and sets the button text; a failure changes
 * nothing. The view's context must be an Activity for the cast to hold.
 */
package c.a.a.a.a.sportscroll;

import android.app.Activity;

import app.main.middleware.provider.biz.reservation.ReservationCallback;

import com.alibaba.vase.v2.petals.sportscroll.SportItemView;

public class ReservationAddListener implements ReservationCallback {
    public final SportItemView view;

    public ReservationAddListener(SportItemView view) {
        this.view = view;
    }

    @Override
    public void onAddReservationSuccess(boolean showToast, String contentId, String contentType, String bizId, String message) {
        ((Activity) this.view.getContext()).runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                ReservationAddListener reservationAddListener = ReservationAddListener.this;
                // Status 1 here pairs with the 0 that ReservationCancelListener writes.
                reservationAddListener.view.itemData.put("reservationStatus", (Object)1);
                reservationAddListener.view.buttonTextView.setText("\u5df2\u9884\u7ea6");
            }
        });
    }

    @Override
    public void onAddReservationFail(String contentId, String contentType, String bizId, String errorCode, String message) {
    }
}
