/*
 * Routes clicks on the mobile-data confirmation dialog to a ButtonCallback by comparing the
 * clicked view with the stored confirm and cancel buttons; other views or a null callback do
 * nothing.
 */
package app.cache.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

public class DownloadDialogClickListener extends DebouncedClickListener {
    public final Button confirmButton;
    public final DialogManager.ButtonCallback callback;
    public final AlertDialog dialog;
    public final Button cancelButton;

    /**
     * The confirm button comes first and the cancel button last, the reverse of
     * DialogButtonListener.
     */
    public DownloadDialogClickListener(Button button, DialogManager.ButtonCallback buttonCallback, AlertDialog alertDialog, Button button2) {
        this.confirmButton = button;
        this.callback = buttonCallback;
        this.dialog = alertDialog;
        this.cancelButton = button2;
    }

    @Override
    public void onDebouncedClick(View view) {
        if (this.confirmButton == view) {
            if (this.callback != null) {
                this.callback.onConfirm(dialog);
                return;
            }
            return;
        } else if (this.cancelButton == view && this.callback != null) {
            this.callback.onCancel(dialog);
            return;
        }
    }
}
