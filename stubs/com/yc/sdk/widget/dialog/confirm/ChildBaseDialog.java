package com.yc.sdk.widget.dialog.confirm;

import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for the kids SDK's base confirm dialog (com.yc.sdk): a plain dialog and the type of
 * the listener its builders keep (app.dialog.confirm.ConfirmDialogBuilder.callback).
 */
public class ChildBaseDialog extends Dialog {
    /** Told about the dialog's buttons; the callers keep it without calling it. */
    public interface DialogListener {
    }

    public ChildBaseDialog(Context context) {
        super(context);
    }
}
