/*
 * Handles a click by closing the common confirmation dialog it was built with and sends no
 * request, unlike ToggleTopStatusClickListener, which dismisses the same kind of dialog after
 * starting one.
 */
package app.seltenex.room.dialog;

import android.view.View;

import com.youku.resource.widget.YKCommonDialog;

public class DismissCommonDialogListener implements View.OnClickListener {

    public final YKCommonDialog commonDialog;

    public DismissCommonDialogListener(RoomSettingDialog host,
            YKCommonDialog commonDialog) {
        this.commonDialog = commonDialog;
    }

    @Override
    public void onClick(View v) {
        commonDialog.dismiss();
    }
}
