package messagecenter.ui.im;

import android.app.Dialog;
import android.view.View;

/**
 * The positive button area of a YoukuDialog: the dialog keeps no listener of its own, so a click
 * closes it.
 */
public class PositiveClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public PositiveClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
