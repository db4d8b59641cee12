/*
 * Dialog click listener that finishes the given activity when the dialog is clicked, unless the
 * activity is null or already finishing.
 */
package app.live.modal;

import android.app.Activity;
import android.view.View;

import com.youku.live.livesdk.wkit.dialog.DagoLiveDialog;

public class ActivityCloseListener implements DagoLiveDialog.DialogClickListener {
    public final Activity activity;

    public ActivityCloseListener(DialogHost dialogHost, Activity activity) {
        this.activity = activity;
    }

    @Override // com.youku.live.livesdk.wkit.dialog.DagoLiveDialog.DialogClickListener
    public void onClick(View view) {
        Activity target = this.activity;
        // The isFinishing check keeps a second click from calling finish again.
        if (target != null && !target.isFinishing()) {
            this.activity.finish();
        }
    }
}
