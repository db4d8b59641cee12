/*
 * Closes the history activity when the bound view is clicked; the activity holds no other
 * reference to this listener's state.
 */
package app.history.activity;

import android.view.View;

import com.youku.android.youkuhistory.activity.HistoryActivity;

public class HistoryFinishClickListener implements View.OnClickListener {

    private final HistoryActivity activity;

    public HistoryFinishClickListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Calling finish has the platform remove the activity from its task.
        activity.finish();
    }

}
