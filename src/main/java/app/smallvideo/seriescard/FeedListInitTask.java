/*
 * Measures and applies the top-area height of a FeedListHolder, then shows the area and its guide;
 * once heightReady is set, later runs do nothing. The height is an existing positive topHeight,
 * else the root view's current height, else a fixed 210dp. For example, a root with height 0 on a
 * 3x density screen yields 630 px.
 */
package app.smallvideo.seriescard;

import android.view.View;
import android.view.ViewGroup;

import app.feed.util2.DisplayUtils;

public class FeedListInitTask implements Runnable {
    public final FeedListHolder holder;

    public FeedListInitTask(FeedListHolder feedListHolder) {
        this.holder = feedListHolder;
    }

    @Override
    public void run() {
        if (!this.holder.heightReady) {
            if (this.holder.topHeight <= 0) {
                this.holder.topHeight = this.holder.rootView.getHeight();
            }
            // Fall back to a fixed height when the root view has no height yet
            if (this.holder.topHeight <= 0) {
                this.holder.topHeight = DisplayUtils.dpToPx(210);
            }
            // This flag is what makes a second run of the task skip its whole body.
            this.holder.heightReady = this.holder.topHeight >= 0;
            this.holder.show();
            // Applies the full height at once, without animation, to the root, the top space and
            // the empty container's top padding.
            if (this.holder.shown && this.holder.heightReady) {
                View view = this.holder.rootView;
                int height = this.holder.topHeight;
                if (view != null) {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.height = height;
                    view.setLayoutParams(layoutParams);
                }
                View space = this.holder.topSpace;
                int spaceHeight = this.holder.topHeight;
                if (space != null) {
                    ViewGroup.LayoutParams layoutParams = space.getLayoutParams();
                    layoutParams.height = spaceHeight;
                    space.setLayoutParams(layoutParams);
                }
                this.holder.emptyContainer.setPadding(0, this.holder.topHeight, 0, 0);
            }
            // Calls showGuide again on a later main-thread pass; show above has already attempted
            // it once.
            this.holder.rootView.post(new Runnable() {

                @Override
                public void run() {
                    FeedListInitTask.this.holder.showGuide();
                }
            });
        }
    }
}
