package app.module.message.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** A dialog's "cancel" button that leaves things as they are: closes the dialog and the page. */
public class CancelClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public CancelClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
