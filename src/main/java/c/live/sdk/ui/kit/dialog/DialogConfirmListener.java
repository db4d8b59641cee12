package c.live.sdk.ui.kit.dialog;

import android.view.View;

import com.youku.live.livesdk.wkit.dialog.DagoLiveDialog;

/**
 * Confirm button of a DagoLiveDialog: closes the dialog, then passes the click to the config's
 * click listener (if any).
 */
public class DialogConfirmListener implements View.OnClickListener {
    public final DagoLiveDialog dialog;

    public DialogConfirmListener(DagoLiveDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        DagoLiveDialog.DialogConfig config = this.dialog.config;
        if (config != null && config.clickListener != null) {
            config.clickListener.onClick(v);
        }
    }
}
