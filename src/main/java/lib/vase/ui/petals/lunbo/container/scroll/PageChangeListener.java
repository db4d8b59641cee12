package lib.vase.ui.petals.lunbo.container.scroll;

import androidx.recyclerview.widget.RecyclerView;

import channel.gallery.skin.SpotHelper;

import com.alibaba.vasecommon.petals.lunbomulti.container.LunboAdapter;
import com.alibaba.vasecommon.petals.lunbomulti.container.widget.LunboViewGroup;

/**
 * Moves the carousel's dots to the page the list came to rest on: the first visible position
 * modulo the number of pages.
 */
public class PageChangeListener extends RecyclerView.OnScrollListener {
    public final LunboViewGroup group;

    public PageChangeListener(LunboViewGroup group) {
        this.group = group;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(group.indicator instanceof SpotHelper)
                || !(recyclerView.getAdapter() instanceof LunboAdapter.LoopAdapter)) {
            return;
        }
        int realCount = ((LunboAdapter.LoopAdapter) recyclerView.getAdapter()).getRealCount();
        int position = group.layoutManager.findFirstVisibleItemPosition();
        if (realCount > 1 && position >= 0) {
            SpotHelper spotHelper = (SpotHelper) group.indicator;
            int selected = position % realCount;
            if (spotHelper.currentIndex != selected) {
                spotHelper.currentIndex = selected;
                spotHelper.selectedChanged(selected);
            }
        }
    }
}
