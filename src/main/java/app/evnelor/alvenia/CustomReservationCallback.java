/*
 * Reservation callback for an appointment event on a custom view. A failed reservation closes the
 * view. A successful one opens the event's transition URI when it is non-empty and otherwise
 * closes the view. The success flag and all string arguments are ignored.
 */
package app.evnelor.alvenia;

import android.text.TextUtils;

import com.youku.evnelor.view.custom.CustomBaseView;
import com.youku.evnelor.xspace.XspaceConfigBaseItem;

import app.main.middleware.provider.biz.reservation.ReservationCallback;

public class CustomReservationCallback implements ReservationCallback {
    /**
     * The outer EvneLor view
     */
    public final CustomBaseView customView;
    public final XspaceConfigBaseItem.MaterialInfo.CustomEvent event;

    public CustomReservationCallback(final CustomBaseView customView, XspaceConfigBaseItem.MaterialInfo.CustomEvent event) {
        this.customView = customView;
        this.event = event;
    }

    @Override
    public void onAddReservationFail(final String s, final String s2, final String s3, final String s4, final String s5) {
        this.customView.close();
    }

    @Override
    public void onAddReservationSuccess(final boolean b, final String s, final String s2, final String s3, final String s4) {
        // The URI is read from the event when the callback fires, not when the callback is
        // created.
        String transitionUri = event.transitionUri;
        if (!TextUtils.isEmpty(transitionUri)) {
            this.customView.navigateToUri(this.customView.context, transitionUri);
        } else {
            this.customView.close();
        }
    }
}
