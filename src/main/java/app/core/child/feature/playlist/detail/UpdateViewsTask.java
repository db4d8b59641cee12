package app.core.child.feature.playlist.detail;

import com.youku.phone.child.modules.play_list.ChildPlaylistDetailActivity;

/** Shows the detail page's new header data. */
public class UpdateViewsTask implements Runnable {

    public final ChildPlaylistDetailActivity activity;

    public UpdateViewsTask(ChildPlaylistDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.updateViews();
        }
    }
}
