/*
 * Scrolls a filter tab's row so the given item stays visible with a margin of three
 * resourceOffset18 units, either smoothly or at once. The row is looked up by the item's tab
 * index, and an out-of-range index or a null row does nothing.
 */
package search.ui.callbacks;

import android.widget.HorizontalScrollView;

import com.renvomex.searchsdk.view.BaseFilterViewItem;
import com.renvomex.searchsdk.view.FilterView;

import app.dimen.ResCacheUtil;

public class TabScrollRunnable implements Runnable {
    
    public final FilterView filterView;
    public final BaseFilterViewItem item;
    public final boolean smooth;

    public TabScrollRunnable(FilterView view, BaseFilterViewItem item, boolean smooth) {
        this.filterView = view;
        this.item = item;
        this.smooth = smooth;
    }

    @Override
    public void run() {
        FilterView view = filterView;
        BaseFilterViewItem item = this.item;
        boolean smooth = this.smooth;

        int i = item.getTabIndex();
        if(i < 0 || i >= view.tabScrollViews.size()) {
            return;
        }

        HorizontalScrollView sv = view.tabScrollViews.get(i);
        if(sv == null) {
            return;
        }

        // Scroll the tab row so the item stays fully visible with some margin
        int offset = ResCacheUtil.getInstance().resourceOffset18 * 3;
        // Example with a unit of 10, so offset 30: scrollX 200 and item left 210 give a step of
        // -20.
        if(sv.getScrollX() > item.getLeft() - offset) {
            int step = item.getLeft() - sv.getScrollX() - offset;
            if(smooth)
                sv.smoothScrollBy(step, 0);
            else
                sv.scrollBy(step, 0);
        }
        else if(sv.getScrollX() + sv.getWidth() < item.getRight() + offset) {
            // This side adds one more unit: scrollX 0, width 300 and item right 290 give 290 - 300
            // + 10 + 30 = 30.
            int step = item.getRight() - (sv.getScrollX() + sv.getWidth()) + ResCacheUtil.getInstance().resourceOffset18 + offset;
            if(smooth)
                sv.smoothScrollBy(step, 0);
            else
                sv.scrollBy(step, 0);
        }
    }
}
