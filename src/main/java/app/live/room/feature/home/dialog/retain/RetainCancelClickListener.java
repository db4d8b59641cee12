package app.live.room.feature.home.dialog.retain;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * "Leave" on the action retain dialog of the Laifeng room: closes the dialog and the room (today's
 * date is already stored, so finish() shows no second dialog).
 */
public class RetainCancelClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Activity activity;

    public RetainCancelClickListener(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
