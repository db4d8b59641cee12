/*
 * Runnable that collapses an interactive guide: it hides the guide's top view, stops the guide
 * icon's animation and makes the info layout non-clickable. It skips each part that is null and
 * does nothing when the presenter has no card view.
 */
package app.smallvideo.adcard;

import android.view.View;

import app.smallvideo.seriescard.InteractiveGuideHolder;

public class HotCommentsHideTask implements Runnable {
    public final InteractiveGuidePresenter presenter;

    public HotCommentsHideTask(InteractiveGuidePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.cardView == null) return;

        InteractiveGuideHolder holder = presenter.cardView;
        if (holder.guideTop != null) {
            holder.guideTop.setVisibility(View.GONE);
        }
        if (holder.guideIcon != null) {
            holder.guideIcon.cancelAnimation();
        }
        if (holder.infoLayout != null) {
            holder.infoLayout.setClickable(false);
        }
    }
}
