package c.live.sdk.ui.kit.dialog;

import android.view.View;

import com.youku.live.livesdk.wkit.dialog.DagoLiveDialog;

/**
 * Cancel button of a DagoLiveDialog: closes the dialog without telling the click listener.
 */
public class DialogCancelListener implements View.OnClickListener {
    public final DagoLiveDialog dialog;

    public DialogCancelListener(DagoLiveDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
