package app.live.multilook2;

import com.youku.live.dago.widgetlib.dialog.DagoAlertDialog;

/**
 * Cancel button of the quick-send confirmation: closes the dialog, nothing is sent.
 */
public class QuickSendCancelListener implements DagoAlertDialog.OnButtonClickListener {

    public final GiftToolBarWidget widget;

    public QuickSendCancelListener(GiftToolBarWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(DagoAlertDialog dialog) {
        dialog.dismiss();
    }
}
