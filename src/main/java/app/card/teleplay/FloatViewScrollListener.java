/*
 * Tracks the list's total horizontal scroll in the float view's displayMode field. The mask view
 * is shown whenever that total is non-zero, and handleUserVisibleHint(false) is called on every
 * scroll callback.
 */
package app.card.teleplay;

import androidx.recyclerview.widget.RecyclerView;

import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.vase.v2.petals.highteleplay.HighTelePlayFloatView;

/**
 * RecyclerView 滚动
 */
public class FloatViewScrollListener extends RecyclerView.OnScrollListener {
    public final HighTelePlayFloatView floatView;

    public FloatViewScrollListener(HighTelePlayFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        floatView.displayMode += dx;

        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose("sjjj_HighTelePlayFloatView", "onScrolled,dx:" + dx + " ,dy:" + dy + ",totalDx:"+floatView.displayMode);
        }

        // For example, scrolling +40 then -40 brings the total back to 0, which hides the mask
        // again.
        floatView.maskView.setAlpha(floatView.displayMode == 0 ? 0f : 1f);
        floatView.handleUserVisibleHint(false);
    }
}
