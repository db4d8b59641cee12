/*
 * Closes the short-video history activity when the bound view is clicked, using the activity
 * reference given at construction.
 */
package app.history.activity;

import android.view.View;

import com.youku.android.youkuhistory.activity.ShortVideoHistoryActivity;

public class ShortVideoFinishClickListener implements View.OnClickListener {

    private final ShortVideoHistoryActivity activity;

    public ShortVideoFinishClickListener(ShortVideoHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Calling finish has the platform remove the activity from its task.
        activity.finish();
    }

}
