/*
 * Leaves delete mode on the history screen. It swaps the cancel button back to the edit button,
 * clears the activity's deleteMode flag, passes that state to the fragment and the activity, and
 * then logs the click.
 */
package app.history.activity;

import android.view.View;

import com.youku.android.youkuhistory.activity.HistoryActivity;

import upload.core.util.AdUtils2;

public class HistoryEditOffClickListener implements View.OnClickListener {

    private final HistoryActivity activity;

    public HistoryEditOffClickListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cancelButton.setVisibility(View.GONE);
        activity.editButton.setVisibility(View.VISIBLE);
        activity.deleteMode = false;
        activity.historyFragment.setEditMode(false, true);
        // Reads the flag written two steps above, so the activity always receives false here.
        activity.setDeleteMode(activity.deleteMode);
        // Uses the same event name as the entry listener, with its own id, so exits and entries
        // can be told apart.
        AdUtils2.track("edit", "a2h0a.8166713.edit.2");
    }

}
