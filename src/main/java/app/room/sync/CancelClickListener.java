package app.room.sync;

import android.app.Dialog;
import android.view.View;

/**
 * The cancel button of a room confirm dialog: passes the click and the dialog to the listener.
 */
public class CancelClickListener implements View.OnClickListener {

    public final KickOffConfirmListener listener;
    public final Dialog dialog;

    public CancelClickListener(KickOffConfirmListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onCancel(dialog, v);
        }
    }
}
