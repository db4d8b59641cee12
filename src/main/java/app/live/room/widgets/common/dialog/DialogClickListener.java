package app.live.room.widgets.common.dialog;

import android.view.View;

import com.youku.live.dago.widgetlib.dialog.DagoAlertDialog;

/**
 * A click on one of a DagoAlertDialog's views, handed to the dialog's button listener.
 */
public class DialogClickListener implements View.OnClickListener {

    public final DagoAlertDialog dialog;
    public final DagoAlertDialog.OnButtonClickListener listener;

    public DialogClickListener(DagoAlertDialog dialog, DagoAlertDialog.OnButtonClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(dialog);
        }
    }
}
