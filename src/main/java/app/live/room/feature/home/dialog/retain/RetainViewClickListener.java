package app.live.room.feature.home.dialog.retain;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * The picture of the first-exit retain dialog of the Laifeng room: a tap on it closes the dialog
 * and leaves the room (the first-exit flag is already cleared, so finish() goes through).
 */
public class RetainViewClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Activity activity;

    public RetainViewClickListener(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
