/*
 * Gallery option of the avatar chooser: reports the click to the dialog's item listener as
 * position 0, with a null parent and id 0, then dismisses the dialog whether or not a listener was
 * set.
 */
package ucenter.profile.action;

import android.view.View;
import android.widget.AdapterView;

import com.youku.usercenter.business.profile.ChooseAvatarDialog;

public class AvatarGalleryClickListener implements View.OnClickListener {
    public AvatarGalleryClickListener(ChooseAvatarDialog dialog) {
        this.dialog = dialog;
    }

    public final ChooseAvatarDialog dialog;

    @Override
    public void onClick(View v) {
        AdapterView.OnItemClickListener clickListener = dialog.onItemClickListener;
        if (clickListener != null) {
            clickListener.onItemClick(null, v, 0, 0);
        }
        dialog.dismiss();
    }
}
