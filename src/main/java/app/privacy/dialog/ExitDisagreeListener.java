/*
 * Handles the exit choice on the second privacy prompt. It tags and reports the click, dismisses
 * the dialog, finishes the app's activities and then ends the process.
 */
package app.privacy.dialog;

import android.app.Activity;
import android.view.View;

import app.main.system.network.NetworkUtils;

import com.youku.resource.widget.YKCommonDialog;
import com.youku.runtimepermission.BrowseModeUtil;

import java.util.Map;

public final class ExitDisagreeListener implements View.OnClickListener {
    public final Map spmParams;
    public final Activity activity;
    public final YKCommonDialog dialog;

    public ExitDisagreeListener(Map spmParams, Activity activity, YKCommonDialog dialog) {
        this.spmParams = spmParams;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The shared tracking map is changed in place before it is reported.
        spmParams.put("spm", "a2h0f.25774201.disagree.exit");
        BrowseModeUtil.trackClick(activity.getApplicationContext(), "page_secondinitialprivacy", spmParams);
        // The dialog is dismissed before the activities finish, so it is not left attached to a
        // finishing activity. Exiting the process comes last because nothing after it would run.
        dialog.dismiss();
        NetworkUtils.finishActivities();
        NetworkUtils.exitProcess();
    }
}
