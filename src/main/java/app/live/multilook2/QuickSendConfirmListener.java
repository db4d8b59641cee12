package app.live.multilook2;

import com.youku.live.dago.widgetlib.dialog.DagoAlertDialog;

/**
 * Confirm button of the quick-send confirmation: closes the dialog and sends the quick gift (the
 * server still checks the balance and may answer with the recharge prompt).
 */
public class QuickSendConfirmListener implements DagoAlertDialog.OnButtonClickListener {

    public final GiftToolBarWidget widget;

    public QuickSendConfirmListener(GiftToolBarWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(DagoAlertDialog dialog) {
        dialog.dismiss();
        widget.sendQuickGift();
    }
}
