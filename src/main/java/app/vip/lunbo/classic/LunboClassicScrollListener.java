/*
 * Acts on every scroll-state change, and only when there is more than one data item. When the list
 * comes to rest within two list lengths of either end, it jumps back into the middle copies. At
 * every state change it sends the current data index to the indicator and the host, and announces
 * the title for accessibility.
 */
package app.vip.lunbo.classic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.vip.ui.component.lunbo.classic.LunboClassicView;

/**
 * Keeps the looping list away from its ends and syncs the indicator with the current item.
 */
public class LunboClassicScrollListener extends RecyclerView.OnScrollListener {

    public final LunboClassicView view;

    public LunboClassicScrollListener(LunboClassicView view) {
        this.view = view;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        int dataCount = view.adapter.getDataCount();
        // This is the middle of the adapter's 80 copies. It is a multiple of dataCount, so a jump
        // keeps the same data index.
        int initialPosition = dataCount * 40;
        int itemCount = view.adapter.getItemCount();

        if (dataCount > 1) {
            int position = view.layoutManager.findFirstVisibleItemPosition();
            int thresholdIndex = 2 * dataCount;
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (position < thresholdIndex) {
                    View r = view.layoutManager.getChildAt(0);
                    // Example with 5 items: coming to rest at 7 jumps to 7 % 5 + 200 = 202, the
                    // same item. Reusing the first child's left edge keeps the visible offset, so
                    // the jump is not seen.
                    view.layoutManager.scrollToPositionWithOffset((position % dataCount) + initialPosition, r.getLeft());

                } else if (position >= (itemCount - thresholdIndex)) {
                    // scroll to positon
                    View r = view.layoutManager.getChildAt(0);
                    view.layoutManager.scrollToPositionWithOffset((position % dataCount) + initialPosition, r.getLeft());
                }
            }
            view.indicatorsView.setSelectedIndex(position % dataCount, 0);
            view.onPositionChanged(position % dataCount);
            view.titleView.announceForAccessibility(view.titleView.getText());
        }
    }
}
