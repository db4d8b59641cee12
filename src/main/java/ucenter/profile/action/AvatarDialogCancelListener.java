/*
 * Closes the avatar chooser through cancel rather than dismiss, so any cancel handling on the
 * dialog runs.
 */
package ucenter.profile.action;

import android.view.View;

import com.youku.usercenter.business.profile.ChooseAvatarDialog;

public class AvatarDialogCancelListener implements View.OnClickListener {
    public AvatarDialogCancelListener(ChooseAvatarDialog dialog) {
        this.dialog = dialog;
    }

    public final ChooseAvatarDialog dialog;

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
