package lib.app.share.ui;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * "Cancel" of the shortcut-permission dialog: closes the dialog and its activity.
 */
public class CancelClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public CancelClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
