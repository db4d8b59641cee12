package app.debug.ui;

import android.view.View;

import com.youku.newdetail.debug.DetailDebugActivity;

/**
 * Closes the activity's floating debug window.
 */
public class RemoveViewClickListener implements View.OnClickListener {
    /**
     * The Activity.
     */
    public final DetailDebugActivity activity;

    /**
     * Instantiates a new Remove view click listener.
     *
     * @param activity the activity
     */
    public RemoveViewClickListener(DetailDebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Both the window manager and the view are read from the activity at click time.
        activity.windowManager.removeView(activity.floatingView);
    }
}
