package lib.core.home.feed.widget;

import android.view.View;

import com.youku.v2.home.widget.AdolescentExitDialog;

/**
 * The teen mode exit dialog's confirm button: teen mode set by the system or the account is left
 * there, so the button only closes the dialog.
 */
public class ExitClickListener implements View.OnClickListener {
    public final AdolescentExitDialog dialog;

    public ExitClickListener(AdolescentExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
