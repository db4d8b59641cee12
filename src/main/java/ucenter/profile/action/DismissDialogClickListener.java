/*
 * Click handler that closes a dialog and, when asked, also finishes the avatar edit activity.
 */
package ucenter.profile.action;

import android.app.Dialog;
import android.view.View;

public class DismissDialogClickListener implements View.OnClickListener {
    public final AvatarEditActivity activity;
    public final Dialog dialog;
    public final boolean finishOnClick;

    public DismissDialogClickListener(AvatarEditActivity activity, Dialog dialog, boolean finishOnClick) {
        this.activity = activity;
        this.dialog = dialog;
        this.finishOnClick = finishOnClick;
    }

    @Override
    public void onClick(View v) {
        // Dismissing only while the dialog is showing skips a dialog that is already closed;
        // finishing comes afterwards, so the dialog is gone before the activity ends.
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        if (this.finishOnClick) {
            activity.finish();
        }
    }
}
