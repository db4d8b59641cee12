/*
 * Handles taps on filter items. After a network check, it scrolls the tapped item into view and
 * swaps the selection for that item's tab in the shared FilterView.selectedItems map. It then
 * reports the new selection through the view's OnSelectListener, together with the scroll view
 * given at construction.
 */
package search.ui.callbacks;

import android.view.View;
import android.widget.HorizontalScrollView;

import com.renvomex.searchsdk.view.BaseFilterViewItem;
import com.renvomex.searchsdk.view.FilterView;
import com.youku.utils.ToastUtil;

import common.collection.ListUtils;
import app.dimen.SearchLog;

public class FilterItemClickListener implements View.OnClickListener {
    public final FilterView filterView;
    public final HorizontalScrollView scrollView;

    public FilterItemClickListener(FilterView filterView, HorizontalScrollView view) {
        this.filterView = filterView;
        this.scrollView = view;
    }

    @Override
    public void onClick(View v) {
        if (!(v instanceof BaseFilterViewItem)) {
            return;
        }

        if (!ListUtils.isNetworkAvailable()) {
            ToastUtil.showToast(v.getContext(), "当前无网络连接");
            return;
        }

        FilterView view = filterView;
        BaseFilterViewItem baseFilterViewItem = (BaseFilterViewItem) v;
        FilterView.scrollToItem(view, baseFilterViewItem);
        BaseFilterViewItem selectedItem = view.selectedItems.get(String.valueOf(baseFilterViewItem.getTabIndex()));
        // A swap only happens when the tab already has a selected item and the tap is on a
        // different item, or repeats are allowed. For example, with A selected in tab 2, tapping B
        // deselects A, selects B and maps "2" to B.
        if (selectedItem != null && (selectedItem != baseFilterViewItem || view.allowRepeatClick)) {
            selectedItem.deselect();
            baseFilterViewItem.select();

            view.selectedItems.put(String.valueOf(baseFilterViewItem.getTabIndex()), baseFilterViewItem);
            if (view.onSelectListener != null) {
                FilterView.OnSelectListener onSelectListener = view.onSelectListener;
                // This runs after the map update, so getSelectedParams already reflects the new
                // choice.
                onSelectListener.onSelected(view, v, view.getSelectedParams(), baseFilterViewItem.getTab(),
                    baseFilterViewItem.getTabItem(), this.scrollView, baseFilterViewItem);
            } else {
                SearchLog.log(FilterView.TAG, "onSelectListener is null");
            }
        } else {
            SearchLog.log(FilterView.TAG, "index out of bounds");
        }
    }
}
