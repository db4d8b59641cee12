/*
 * Dismisses the dialog given at construction when the bound view is clicked; the host argument is
 * accepted but not stored.
 */
package app.seltenex.room.dialog;

import android.view.View;

import com.youku.resource.widget.YKCommonDialog;

public class CloseDialogClickListener implements View.OnClickListener {
    public final YKCommonDialog dialog;

    public CloseDialogClickListener(final RoomSettingDialog host, final YKCommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        this.dialog.dismiss();
    }
}
