/*
 * Reports the end of the interaction with code 3012 to the stored status listener when the dialog
 * is dismissed. Nothing is reported when no listener was supplied.
 */
package app.cache.ui;

import android.app.Dialog;
import android.content.DialogInterface;

import app.update.impl.UpdateSdkImpl;
import app.update.callback.UpdateStatusListener;

public final class DismissReportListener implements DialogInterface.OnDismissListener {
    public final UpdateStatusListener reporter;
    public final Dialog dialog;

    public DismissReportListener(UpdateStatusListener reporter, Dialog dialog) {
        this.reporter = reporter;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        UpdateStatusListener reporter = this.reporter;
        if (reporter != null) {
            UpdateSdkImpl.endInteraction(reporter, 3012);
        }
    }
}
