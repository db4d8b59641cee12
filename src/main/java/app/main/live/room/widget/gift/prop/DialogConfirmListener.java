package app.main.live.room.widget.gift.prop;

import android.app.Dialog;
import android.view.View;

/**
 * Clicks on the single confirm button of a gift prompt: closes the prompt, then tells the callback (if any) onConfirm.
 */
public class DialogConfirmListener implements View.OnClickListener {
    public final GiftDialogCallback callback;
    public final Dialog dialog;

    public DialogConfirmListener(GiftDialogCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (callback != null) {
            callback.onConfirm();
        }
    }
}
