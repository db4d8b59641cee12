package core.modules.phone.dialog;

import android.content.DialogInterface;

/**
 * Cancelling the dialog (back key) counts as disagreeing.
 */
public class DisagreeCancelListener implements DialogInterface.OnCancelListener {
    private final Runnable handler;

    public DisagreeCancelListener(Runnable handler) {
        this.handler = handler;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        handler.run();
    }
}
