package lib.tv.ui.trunk.common.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.yunos.tvhelper.ui.app.dialog.DialogOptions;

/**
 * A dialog about Wi-Fi shown over an activity: set the activity and options, then show().
 * Subclasses build the dialog.
 */
public abstract class AbsWifiDialogTask {

    protected Activity activity;

    protected DialogOptions options = new DialogOptions();

    protected Dialog dialog;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setOptions(DialogOptions options) {
        if (options != null) {
            this.options = options;
        }
    }

    /** Shows the dialog; nothing happens without a live activity. */
    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismiss();
        dialog = createDialog(activity);
        dialog.setCancelable(options.cancelable);
        dialog.setCanceledOnTouchOutside(options.cancelable);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    protected abstract Dialog createDialog(Activity activity);
}
