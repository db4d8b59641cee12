package app.live.room.feature.home.dialog.retain;

import android.app.Dialog;
import android.view.View;

/** "Stay" on the action retain dialog of the Laifeng room: closes the dialog, the room stays open. */
public class RetainConfigClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public RetainConfigClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
