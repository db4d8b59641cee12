/*
 * Enters delete mode on the short-video history screen. It hides the edit button, shows cancel,
 * sets the activity's deleteMode flag, tells the fragment and the activity, and then logs the
 * click under the edit event.
 */
package app.history.activity;

import android.view.View;

import com.youku.android.youkuhistory.activity.ShortVideoHistoryActivity;

import upload.core.util.AdUtils2;

public class ShortVideoEditOnClickListener implements View.OnClickListener {

    private final ShortVideoHistoryActivity activity;

    public ShortVideoEditOnClickListener(ShortVideoHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editButton.setVisibility(View.GONE);
        activity.cancelButton.setVisibility(View.VISIBLE);
        activity.deleteMode = true;
        // The arguments are the reverse of the exit listener's (false, true).
        activity.historyFragment.setEditMode(true, false);
        // Passes the flag just set, so the activity always receives true.
        activity.setDeleteMode(activity.deleteMode);
        AdUtils2.track("edit", "a2h0a.8166713.edit.1");
    }

}
