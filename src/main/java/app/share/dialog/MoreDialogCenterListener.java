/*
 * Keeps a reference to a MoreDialog and defines no methods of its own.
 */
package app.share.dialog;

import com.youku.android.smallvideo.share.MoreDialog;
import com.youku.android.smallvideo.widget.dialog.CenterDialog;

public class MoreDialogCenterListener implements CenterDialog.DialogListener {
    public final MoreDialog dialog;

    public MoreDialogCenterListener(MoreDialog dialog) {
        this.dialog = dialog;
    }

}
