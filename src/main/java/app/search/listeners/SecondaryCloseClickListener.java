/*
 * Closes a NewArchSecondaryActivity by calling finish on any click of the view it is attached to,
 * whichever view was clicked.
 */
package app.search.listeners;

import android.view.View;

import com.renvomex.searchsdk.new_arch.activities.NewArchSecondaryActivity;

public class SecondaryCloseClickListener implements View.OnClickListener {
    public final NewArchSecondaryActivity activity;

    public SecondaryCloseClickListener(NewArchSecondaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
