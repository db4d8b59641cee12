package lib.vase.ui.petals.lunbo.container.scroll;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.vasecommon.petals.lunbomulti.container.widget.LunboViewGroup;

/**
 * Holds the carousel's automatic page turning while the user drags it, and starts the interval
 * again once the list is at rest (when turning is on).
 */
public class AutoScrollListener extends RecyclerView.OnScrollListener {
    public final LunboViewGroup group;

    public AutoScrollListener(LunboViewGroup group) {
        this.group = group;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            recyclerView.removeCallbacks(group.autoScrollTask);
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE && group.autoScrollEnabled) {
            group.startAutoScroll();
        }
    }
}
