/*
 * Runs when the dialog is cancelled rather than closed by a button. It forwards to the listener's
 * onCancel only when a listener is set, and it calls no dismiss.
 */
package ads.click.webview;

import android.content.DialogInterface;

import com.alimm.xadsdk.click.view.ConfirmDialog;

public class ConfirmCancelListener implements DialogInterface.OnCancelListener {

    public final ConfirmDialog dialog;

    public ConfirmCancelListener(ConfirmDialog confirmDialog) {
        this.dialog = confirmDialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (dialog.mListener != null) {
            dialog.mListener.onCancel();
        }
    }
}
