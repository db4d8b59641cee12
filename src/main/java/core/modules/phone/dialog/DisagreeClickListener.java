package core.modules.phone.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * The dialog's disagree button: closes the dialog, then runs the disagree handler.
 */
public class DisagreeClickListener implements View.OnClickListener {
    private final Runnable handler;
    private final Dialog dialog;

    public DisagreeClickListener(Runnable handler, Dialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        handler.run();
    }
}
