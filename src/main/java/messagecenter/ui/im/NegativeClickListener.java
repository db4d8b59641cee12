package messagecenter.ui.im;

import android.app.Dialog;
import android.view.View;

/**
 * The negative button area of a YoukuDialog: the dialog keeps no listener of its own, so a click
 * closes it.
 */
public class NegativeClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public NegativeClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
