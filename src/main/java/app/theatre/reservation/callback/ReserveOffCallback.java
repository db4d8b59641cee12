/*
 * After a successful cancel, posts to the item view's queue to show the not-reserved state. It
 * also clears isReserve in the item's reserve data so that later binds agree. Failure changes
 * nothing.
 */
package app.theatre.reservation.callback;

import app.ui.live.callback.ZalbeZoToggleCallback;

import com.alibaba.vase.v2.petals.theatrereservation.view.TheatreReservationItemView;

/**
 * <p>
 * Reserve off data callback.
 */
public class ReserveOffCallback implements ZalbeZoToggleCallback {
    public final TheatreReservationItemView view;

    public ReserveOffCallback(TheatreReservationItemView view) {
        this.view = view;
    }

    @Override
    public void onSuccess() {
        view.post(new Runnable() {
            @Override
            public void run() {
                TheatreReservationItemView itemView = view;
                itemView.updateReserveState(false);
                // The data flag is written only when both the item value and its reserve object
                // exist, but the view is updated either way.
                if (view.itemValue != null && view.itemValue.reserve != null) {
                    view.itemValue.reserve.isReserve = false; // 更新状态
                }
            }
        });
    }

    @Override
    public void onFailure() {

    }
}
