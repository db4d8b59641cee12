/*
 * Recomputes a scale ratio for every visible card after each scroll and hands it to holders that
 * implement CinemaScaleHelper.ScaleCallback. The ratio compares a card's distance from the left
 * margin with its distance from the right edge minus the same margin. The helper's recyclerView
 * and width must be set before scrolling begins.
 */
package channel.cinema.scale;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;

public class ScaleScrollListener extends RecyclerView.OnScrollListener {
    public final CinemaScaleHelper helper;

    public ScaleScrollListener(CinemaScaleHelper scaleHelper) {
        this.helper = scaleHelper;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        final int childCount = recyclerView.getChildCount();

        if (DebugConfig.isDebugEnabled()) {
            Logger2.logErrorWithTag("ChannelPage.ChannelCinemaCardScaleHelper", MiscUtils.format(childCount, ""));
        }

        for (int i = 0; i < childCount; ++i) {
            final View childView = this.helper.recyclerView.getChildAt(i);
            // The same cached margin is used on both sides, so the band in which cards are
            // measured is symmetric.
            final int distanceToLeft = childView.getLeft() - CinemaScaleHelper.getLeftMargin(this.helper);
            final int distanceToRight = this.helper.width - childView.getRight() - CinemaScaleHelper.getLeftMargin(this.helper);
            float percent = 0;
            if (distanceToLeft >= 0 && distanceToRight >= 0) {
                // The ratio is 1 when a card sits midway between the margins and falls towards 0
                // near either margin. Width 1000, margin 40, left 140 and right 460 give 100 and
                // 500, so 0.2. A card that crosses a margin keeps 0.
                percent = 1.0F * Math.min(distanceToLeft, distanceToRight) / Math.max(distanceToLeft, distanceToRight);
            }

            if (DebugConfig.isDebugEnabled()) {
                Logger2.logErrorWithTag("ChannelPage.ChannelCinemaCardScaleHelper", "i = " + i + " percent = " + percent);
            }

            final RecyclerView.ViewHolder holder = this.helper.recyclerView.getChildViewHolder(childView);
            if (holder instanceof CinemaScaleHelper.ScaleCallback) {
                // A card counts as centred when its right edge is past the middle of the width and
                // its left edge, measured from the margin, has not yet reached the middle.
                boolean isCenter = childView.getRight() > this.helper.width / 2 && distanceToLeft < this.helper.width / 2;
                ((CinemaScaleHelper.ScaleCallback) holder).onScaleChanged(isCenter, percent);
            }
        }
    }
}
