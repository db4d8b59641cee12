/*
 * Handles the confirm button of a ConfirmDialog: the dialog is dismissed before the listener's
 * onConfirm runs, and nothing else is called when no listener is set.
 */
package ads.click.webview;

import android.view.View;

import com.alimm.xadsdk.click.view.ConfirmDialog;

public class ConfirmOkClickListener implements View.OnClickListener {

    public final ConfirmDialog dialog;

    public ConfirmOkClickListener(ConfirmDialog confirmDialog) {
        this.dialog = confirmDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (dialog.mListener != null) {
            dialog.mListener.onConfirm();
        }
    }
}
