/*
 * Camera option of the avatar chooser: forwards the click to the dialog's item listener as
 * position 1, then closes the dialog.
 */
package ucenter.profile.action;

import android.view.View;
import android.widget.AdapterView;

import com.youku.usercenter.business.profile.ChooseAvatarDialog;

public class AvatarCameraClickListener implements View.OnClickListener {
    public AvatarCameraClickListener(ChooseAvatarDialog dialog) {
        this.dialog = dialog;
    }

    public final ChooseAvatarDialog dialog;

    @Override
    public void onClick(View v) {
        AdapterView.OnItemClickListener clickListener = dialog.onItemClickListener;
        if (clickListener != null) {
            // The gallery option sends position 0 instead; the dialog is dismissed even when no
            // listener is set.
            clickListener.onItemClick(null, v, 1, 0);
        }
        dialog.dismiss();
    }
}
