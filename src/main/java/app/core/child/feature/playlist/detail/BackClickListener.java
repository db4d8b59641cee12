package app.core.child.feature.playlist.detail;

import android.app.Activity;
import android.view.View;

/** The back button of the film-list detail page: closes the page. */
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
