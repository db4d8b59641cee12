/*
 * Reservation callback for a pop view. A failure closes the view. A success opens the stored URL
 * when it is non-empty and otherwise closes the view. The URL is fixed when the callback is
 * created, and all callback arguments are ignored.
 */
package app.evnelor.handler;

import android.text.TextUtils;

import com.youku.evnelor.view.YoukuPopBaseView;

import app.main.middleware.provider.biz.reservation.ReservationCallback;

public class PopReservationCallback implements ReservationCallback {
    /**
     * The outer EvneLor view
     */
    public final YoukuPopBaseView popView;
    public final String url;

    public PopReservationCallback(final YoukuPopBaseView popView, final String url) {
        this.popView = popView;
        this.url = url;
    }

    @Override
    public void onAddReservationFail(final String s, final String s2, final String s3, final String s4, final String s5) {
        this.popView.close();
    }

    @Override
    public void onAddReservationSuccess(final boolean b, final String s, final String s2, final String s3, final String s4) {
        if (!TextUtils.isEmpty(this.url)) {
            this.popView.navigateToUri(this.popView.context, this.url);
        } else {
            this.popView.close();
        }
    }
}
