/*
 * Click listener that dismisses the dialog given to its constructor whenever the view it is
 * attached to is clicked.
 */
package app.seltenex.room.dialog;

import android.view.View;

import com.youku.resource.widget.YKCommonDialog;

public class DismissClickListener2 implements View.OnClickListener {

    public final YKCommonDialog dialog;

    public DismissClickListener2(RoomSettingDialog owner, YKCommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
