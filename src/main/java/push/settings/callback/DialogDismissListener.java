/*
 * Forwards a dialog's dismissal to a prompt-layer controller so both close together; with a null
 * controller nothing happens.
 */
package push.settings.callback;

import android.content.DialogInterface;

import brivorix.display.PromptLayerController;

/**
 * 对话框dismiss监听
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final PromptLayerController callback;

    public DialogDismissListener(PromptLayerController callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (null != callback) {
            callback.dismiss();
        }
    }
}
