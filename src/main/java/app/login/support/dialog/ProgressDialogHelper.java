package app.login.support.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

import com.hihonor.youku.video.R;

/**
 * The download progress dialog of the update page: a 0–100 bar that stays until the download ends.
 */
public class ProgressDialogHelper {
    public final ProgressDialog dialog;

    public ProgressDialogHelper(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @SuppressWarnings("deprecation")
    public static ProgressDialogHelper create(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(100);
        dialog.setMessage(activity.getString(R.string.update_downloading));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return new ProgressDialogHelper(dialog);
    }

    @SuppressWarnings("deprecation")
    public void setProgress(int percent) {
        dialog.setProgress(percent);
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
