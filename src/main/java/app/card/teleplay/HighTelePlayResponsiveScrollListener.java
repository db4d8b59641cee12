/*
 * Accumulates the list's horizontal scroll into the responsive view's totalDx and shows the mask
 * view only while that total is non-zero. Unlike the float-view scroll listener, it makes no
 * visibility-hint call.
 */
package app.card.teleplay;

import androidx.recyclerview.widget.RecyclerView;

import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.vase.v2.petals.highteleplay.HighTelePlayResponsiveView;

/**
 * RecyclerView 滚动
 */
public class HighTelePlayResponsiveScrollListener extends RecyclerView.OnScrollListener {
    public final HighTelePlayResponsiveView responsiveView;

    public HighTelePlayResponsiveScrollListener(HighTelePlayResponsiveView responsiveView) {
        this.responsiveView = responsiveView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        responsiveView.totalDx += dx;
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose("HighTelePlayResponsiveView", "onScrolled,dx:" + dx + " ,dy:" + dy + ",totalDx:"+responsiveView.totalDx);
        }
        // Alpha snaps between 0 and 1 with no fade, so returning to the starting offset hides the
        // mask.
        responsiveView.maskView.setAlpha(responsiveView.totalDx == 0 ? 0f : 1f);
    }
}
