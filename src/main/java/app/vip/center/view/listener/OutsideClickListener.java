package app.vip.center.view.listener;

import android.app.Dialog;
import android.view.View;

/**
 * A tap on a member dialog's full-window content, outside its card: cancels the dialog, so its
 * cancel listener hears of it.
 */
public class OutsideClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public OutsideClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
