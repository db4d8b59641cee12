package app.core.feed.player.loading;

import android.view.View;

/**
 * Shows and hides a feed player's loading view. A show asked for while the view is detached is
 * kept in pendingShow and replayed by the layout on attach; dismiss() hides the view for good
 * until the next show().
 */
public class LoadingController {
    public final View view;
    /** A show is to be replayed when the view is attached again. */
    public boolean pendingShow;
    /** The loading view was dismissed and must stay hidden. */
    public boolean dismissed;

    public LoadingController(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void show() {
        pendingShow = false;
        dismissed = false;
        view.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        pendingShow = false;
        dismissed = true;
        view.clearAnimation();
        view.setVisibility(View.GONE);
    }

    public boolean isShow() {
        return view.getVisibility() == View.VISIBLE;
    }
}
