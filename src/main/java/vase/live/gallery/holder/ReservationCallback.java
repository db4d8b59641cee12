/*
 * Reservation result callback for a gallery card. A success flagged as a single appointment marks
 * the card reserved at once. It then posts message 100, carrying ccode as contentId, to the card's
 * main-thread handler to restyle the button. Other successes and all failures change nothing.
 */
package vase.live.gallery.holder;

import android.os.Bundle;
import android.os.Message;


public class ReservationCallback implements app.main.middleware.provider.biz.reservation.ReservationCallback {
    private final GalleryViewHolderLive viewHolder;

    public ReservationCallback(GalleryViewHolderLive viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onAddReservationSuccess(boolean isSingleAppointment, String roomId, String assistDownload, String ccode, String errorHelpUrl) {
        if (isSingleAppointment) {
            //预约成功
            viewHolder.buttonState = viewHolder.reservedState;
            if (viewHolder.messageHandler != null) {
                Message msg = new Message();
                msg.what = 100;

                Bundle bundle = new Bundle();
                bundle.putString("contentId", ccode);
                msg.setData(bundle);

                viewHolder.messageHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onAddReservationFail(String roomId, String assistDownload, String ccode, String errorHelpUrl, String errorReason) {
        //预约失败
    }
}
