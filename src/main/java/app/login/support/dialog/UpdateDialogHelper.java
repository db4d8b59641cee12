package app.login.support.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import app.vendor.update.dialog.UpdateDialog;

import com.hihonor.youku.video.R;

/**
 * The new-version dialog of the update page. Confirming calls onConfirm and declining onCancel;
 * a forced update offers no decline. Once bound, leaving the dialog with the back key calls
 * onClose.
 */
public class UpdateDialogHelper {

    public interface Callback {
        Callback onCancel();

        Callback onClose();

        Callback onConfirm();

        Callback onShow();
    }

    public final Callback callback;
    public AlertDialog dialog;

    public UpdateDialogHelper(Callback callback) {
        this.callback = callback;
    }

    public void display(Activity activity, UpdateDialog data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(data.title)
                .setMessage(data.description)
                .setCancelable(!data.forceUpdate)
                .setPositiveButton(R.string.update_dialog_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.onConfirm();
                    }
                });
        if (!data.forceUpdate) {
            builder.setNegativeButton(R.string.update_dialog_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    callback.onCancel();
                }
            });
        }
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        if (activity.isFinishing()) {
            return;
        }
        dialog.show();
        callback.onShow();
    }

    /** Lets leaving the shown dialog with the back key close the update. */
    public static void bind(final UpdateDialogHelper helper) {
        if (helper.dialog == null) {
            return;
        }
        helper.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                helper.callback.onClose();
            }
        });
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
