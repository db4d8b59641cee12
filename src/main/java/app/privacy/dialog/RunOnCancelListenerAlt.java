/*
 * Runs the given callback whenever the dialog is cancelled. It behaves the same as
 * RunOnCancelListener.
 */
package app.privacy.dialog;

import android.content.DialogInterface;

public final class RunOnCancelListenerAlt implements DialogInterface.OnCancelListener {
    public final Runnable callback;

    public RunOnCancelListenerAlt(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        callback.run();
    }
}
