package core.modules.phone.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * The dialog's agree button: closes the dialog, then runs the agree handler.
 */
public class AgreeClickListener implements View.OnClickListener {
    private final Runnable handler;
    private final Dialog dialog;

    public AgreeClickListener(Runnable handler, Dialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        handler.run();
    }
}
