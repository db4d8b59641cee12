package app.core.child.feature.playlist.view;

import android.app.Activity;
import android.view.View;

/** The back button of a film-list page: closes the page. */
public class BackClickListener implements View.OnClickListener {

    public final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
