/*
 * Ties the hint's lifetime to scrolling of the list. Scrolling up before any hint card is chosen
 * cancels the delayed show and detaches the presenter. A drag, or a scroll of at least the touch
 * slop after a reveal, fades the hint out. The idle state that follows then performs the pending
 * dismissal.
 */
package app.immersion.pullguide;

import androidx.recyclerview.widget.RecyclerView;

public class GuideScrollListener extends RecyclerView.OnScrollListener {
    public final PullUpGuide guide;

    public GuideScrollListener(PullUpGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (this.guide.currentCard == null && dy > 0) {
            this.guide.host.recycler.removeCallbacks(this.guide.autoShowTask);
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    GuideScrollListener.this.guide.detach();
                }
            });
        } else if (this.guide.showAnimator == null || this.guide.animating || dy < this.guide.touchSlop) {
        } else {
            PullUpGuide.hideGuide(this.guide);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == 1) {
            PullUpGuide.hideGuide(this.guide);
        } else if (newState == 0 && this.guide.dismissPending) {
            // Without a list or a hint card there is nothing to release, so the presenter detaches
            // at once instead of posting the dismiss task.
            if (this.guide.recyclerView == null || this.guide.currentCard == null) {
                this.guide.detach();
            } else {
                this.guide.recyclerView.post(new GuideDismissTask(this.guide));
            }
        }
    }
}
