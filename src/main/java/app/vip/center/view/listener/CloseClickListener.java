package app.vip.center.view.listener;

import android.app.Dialog;
import android.view.View;

/**
 * The close button of a member dialog: closes the dialog.
 */
public class CloseClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public CloseClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
