/*
 * After a successful reservation, posts to the item view's queue to show the reserved state. It
 * also sets isReserve in the item's reserve data so that later binds agree. Failure changes
 * nothing.
 */
package app.theatre.reservation.callback;

import app.ui.live.callback.ZalbeZoRevealCallback;

import com.alibaba.vase.v2.petals.theatrereservation.view.TheatreReservationItemView;

/**
 * <p>
 * Reserve on data callback.
 */
public class ReserveOnCallback implements ZalbeZoRevealCallback {
    public final TheatreReservationItemView view;

    public ReserveOnCallback(TheatreReservationItemView view) {
        this.view = view;
    }

    @Override
    public void onSuccess() {
        view.post(new Runnable() {
            @Override
            public void run() {
                TheatreReservationItemView itemView = view;
                itemView.updateReserveState(true);
                // The data flag is set only when both the item value and its reserve object exist,
                // but the view is updated either way.
                if (view.itemValue != null && view.itemValue.reserve != null) {
                    view.itemValue.reserve.isReserve = true; // 更新状态
                }
            }
        });

    }

    @Override
    public void onFailure() {

    }
}
