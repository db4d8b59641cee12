package app.core.circle.view;

import com.youku.socialcircle.widget.SocialToolBarDrawCacheImageView;

/** Refreshes the toolbar's snapshot of the tab bar (posted after the tab bar has redrawn). */
public class DrawCacheRunnable implements Runnable {
    public final SocialToolBarDrawCacheImageView view;

    public DrawCacheRunnable(SocialToolBarDrawCacheImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.refreshDrawCache();
    }
}
