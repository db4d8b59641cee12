/*
 * Closes only the given YKCommonDialog popup when its button is tapped; the RoomSettingDialog
 * argument is not stored, so the settings sheet stays open.
 */
package app.seltenex.room.dialog;

import android.view.View;

import com.youku.resource.widget.YKCommonDialog;

public class CancelDialogClickListener implements View.OnClickListener {
    public final YKCommonDialog commonDialog;

    public CancelDialogClickListener(RoomSettingDialog roomSettingDialog, YKCommonDialog yKCommonDialog) {
        this.commonDialog = yKCommonDialog;
    }

    @Override
    public void onClick(View view) {
        this.commonDialog.dismiss();
    }
}
