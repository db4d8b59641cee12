package core.live.base.support.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one progress dialog of the Laifeng pages: show replaces any earlier one, dismiss closes it.
 */
public class MaterialResult {
    private static ProgressDialog dialog;

    public static synchronized void show(Context context, String message, boolean indeterminate, boolean cancelable) {
        dismiss();
        try {
            ProgressDialog progress = new ProgressDialog(context);
            progress.setMessage(message);
            progress.setIndeterminate(indeterminate);
            progress.setCancelable(cancelable);
            progress.show();
            dialog = progress;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void dismiss() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog = null;
        }
    }
}
