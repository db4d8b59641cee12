package app.privacy.dialog;

import android.content.DialogInterface;

/**
 * Runs the given callback when the dialog is cancelled, for example by back or an outside tap.
 */
public final class RunOnCancelListener implements DialogInterface.OnCancelListener {
    public final Runnable callback;

    public RunOnCancelListener(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        callback.run();
    }
}
