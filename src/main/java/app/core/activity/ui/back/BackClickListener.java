package app.core.activity.ui.back;

import android.app.Activity;
import android.view.View;

/**
 * The back button of a page (a settings page, the scanner page's toolbar): a tap closes the
 * page's activity.
 */
public class BackClickListener implements View.OnClickListener {
    public final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
