/*
 * When the dialog is dismissed, reports the end of the interaction to the stored status listener
 * with code 3011. Nothing is reported if the listener is null.
 */
package app.cache.ui;

import android.app.Dialog;
import android.content.DialogInterface;

import app.update.impl.UpdateSdkImpl;
import app.update.callback.UpdateStatusListener;

public final class CloseReportListener implements DialogInterface.OnDismissListener {
    public final UpdateStatusListener reporter;
    public final Dialog dialog;

    public CloseReportListener(UpdateStatusListener reporter, Dialog dialog) {
        this.reporter = reporter;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        UpdateStatusListener reporter = this.reporter;
        if (reporter != null) {
            UpdateSdkImpl.endInteraction(reporter, 3011);
        }
    }
}
