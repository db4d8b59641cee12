/*
 * Handles a click on a dialog button by asking the presenter to cancel the download of the episode
 * at the stored position, then dismissing the dialog.
 */
package app.download.cache;

import android.app.Activity;
import android.view.View;

import com.youku.resource.widget.YKCommonDialog;

public class DialogClickListener implements View.OnClickListener {

    public final MixSeriesCachePresenter presenter;
    public final int position;
    public final Activity activity;
    public final YKCommonDialog dialog;

    public DialogClickListener(MixSeriesCachePresenter presenter, int position,
                        Activity activity, YKCommonDialog dialog) {
        this.presenter = presenter;
        this.position = position;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The cancel runs only while the presenter still holds a fragment.
        if (presenter.fragment != null) {
            presenter.cancelEpisodeDownload(position);
        }
        // The dialog is left untouched when its activity is null or already finishing.
        if (activity != null && !activity.isFinishing()) {
            dialog.cancel();
        }
    }
}
