/*
 * Enters delete mode on the history screen. It hides the edit button, shows cancel, sets the
 * activity's deleteMode flag, passes that state to the fragment and the activity, and then logs
 * the click.
 */
package app.history.activity;

import android.view.View;

import com.youku.android.youkuhistory.activity.HistoryActivity;

import upload.core.util.AdUtils2;

public class HistoryEditOnClickListener implements View.OnClickListener {

    private final HistoryActivity activity;

    public HistoryEditOnClickListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editButton.setVisibility(View.GONE);
        activity.cancelButton.setVisibility(View.VISIBLE);
        activity.deleteMode = true;
        // The arguments are the reverse of the exit listener's (false, true).
        activity.historyFragment.setEditMode(true, false);
        // Passes the flag just set, so the activity always receives true here.
        activity.setDeleteMode(activity.deleteMode);
        AdUtils2.track("edit", "a2h0a.8166713.edit.1");
    }

}
