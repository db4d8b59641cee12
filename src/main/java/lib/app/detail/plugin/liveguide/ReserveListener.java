package lib.app.detail.plugin.liveguide;

import com.youku.newdetail.centerplugin.liveguide.LiveGuideBtnHolder;
import com.youku.onepage.service.reservation.ReservationService;

/**
 * Hears the reservation a live-guide row's button made: on success the row's item is marked
 * reserved (state 4) and the button shows it; a failure leaves the row as it was.
 */
public class ReserveListener implements ReservationService.ReservationCallback {
    public final LiveGuideBtnHolder holder;

    public ReserveListener(LiveGuideBtnHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResult(boolean isSuccess, boolean isAddReservation, boolean isCancelReservation, String message) {
        if (!isSuccess || !isAddReservation) {
            return;
        }
        if (holder.liveGuideItemData != null) {
            holder.liveGuideItemData.state = 4;
        }
        if (holder.rightButton != null) {
            holder.rightButton.post(new Runnable() {
                @Override
                public void run() {
                    holder.updateButtonState(4);
                }
            });
        }
    }
}
