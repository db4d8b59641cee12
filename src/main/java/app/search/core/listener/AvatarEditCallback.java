package app.search.core.listener;

import android.view.ViewTreeObserver;

import com.renvomex.searchsdk.new_arch.dto.SearchResultFilterDTO;
import com.renvomex.searchsdk.view.NodeFiltersView;

/**
 * Once the rows of the multi-row filter are laid out, scrolls each row so its chosen tag is in
 * view, then stops listening.
 */
public class AvatarEditCallback implements ViewTreeObserver.OnGlobalLayoutListener {
    public final NodeFiltersView filterView;
    public final SearchResultFilterDTO filterData;

    public AvatarEditCallback(NodeFiltersView filterView, SearchResultFilterDTO filterData) {
        this.filterView = filterView;
        this.filterData = filterData;
    }

    @Override
    public void onGlobalLayout() {
        if (filterView.filterContainer != null) {
            filterView.filterContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        if (filterData == null || filterData.selectPos == null) {
            return;
        }
        for (int i = 0; i < filterData.selectPos.size(); i++) {
            int selected = filterData.selectPos.get(i);
            filterView.selectTag(i, selected, selected, false);
        }
    }
}
