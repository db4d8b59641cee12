/*
 * Handles the browse option on the second privacy prompt. It records the click with its own "spm"
 * tag, runs the caller's callback and then dismisses the dialog.
 */
package app.privacy.dialog;

import android.app.Activity;
import android.view.View;

import com.youku.resource.widget.YKCommonDialog;
import com.youku.runtimepermission.BrowseModeUtil;

import java.util.Map;

public final class BrowseDisagreeListener implements View.OnClickListener {
    public final Map spmParams;
    public final Activity activity;
    public final Runnable callback;
    public final YKCommonDialog dialog;

    public BrowseDisagreeListener(Map spmParams, Activity activity, Runnable callback, YKCommonDialog dialog) {
        this.spmParams = spmParams;
        this.activity = activity;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The shared map is overwritten in place, so whichever button was clicked last decides the
        // "spm" value it holds.
        spmParams.put("spm", "a2h0f.25774201.disagree.browse");
        BrowseModeUtil.trackClick(activity.getApplicationContext(), "page_secondinitialprivacy", spmParams);
        // The callback runs before dismiss(), so it still sees the dialog on screen.
        callback.run();
        dialog.dismiss();
    }
}
