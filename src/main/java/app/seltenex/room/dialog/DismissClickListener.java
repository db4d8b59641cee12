/*
 * Closes the YKCommonDialog passed to its constructor whenever the view it listens on is clicked.
 */
package app.seltenex.room.dialog;

import android.view.View;

import com.youku.resource.widget.YKCommonDialog;

public class DismissClickListener implements View.OnClickListener {

    public final YKCommonDialog dialog;

    public DismissClickListener(RoomSettingDialog roomSettingDialog, YKCommonDialog yKCommonDialog) {
        dialog = yKCommonDialog;
    }


    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
