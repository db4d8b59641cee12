package app.core.base.widget.popup;

import android.app.Dialog;

/**
 * A popup panel of the room shown as a dialog; its owner keeps the wrapper to close it later.
 */
public class PopupDialogWrapper {
    public final Dialog dialog;

    public PopupDialogWrapper(Dialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
