/*
 * Routes clicks from the update prompt's two buttons to a DialogManager.ButtonCallback. The
 * clicked view is compared by identity with the stored negative and positive buttons, and the
 * match decides whether onCancel or onConfirm gets the dialog. Clicks arrive through the parent
 * class's onDebouncedClick, and nothing happens without a callback.
 */
package app.cache.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

public class DialogButtonListener extends DebouncedClickListener {
    public final DialogManager.ButtonCallback callback;
    public final Button negativeButton;
    public final AlertDialog dialog;
    public final Button positiveButton;

    public DialogButtonListener(DialogManager.ButtonCallback buttonCallback, Button button, AlertDialog alertDialog, Button button2) {
        this.callback = buttonCallback;
        this.negativeButton = button;
        this.dialog = alertDialog;
        this.positiveButton = button2;
    }

    @Override
    public void onDebouncedClick(View view) {
        if (this.callback != null) {
            if (this.negativeButton == view) {
                this.callback.onCancel(dialog);
            } else if (this.positiveButton == view) {
                this.callback.onConfirm(dialog);
            }
        }
    }
}
