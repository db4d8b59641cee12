package app.core.child.feature.playlist.view;

import android.app.Activity;
import android.view.View;

/** The back button of the baby report page: closes the page. */
public class BabyBackClickListener implements View.OnClickListener {

    public final Activity activity;

    public BabyBackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
