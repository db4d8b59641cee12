/*
 * Refreshes the filter rows of a FilterPresenterV2 from its model. It gives the updated item list
 * to the FilterLayoutView. Then, for each entry in the item data list, it puts the new items into
 * that row's adapter, resets the selection to the first column and scrolls the row back to the
 * start. Null rows, empty rows and rows whose first entry has the filterType "type" keep their
 * current state.
 */
package app.vase.filter.task;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.vase.v2.petals.filter.contract.FilterContractV2$Model;
import com.alibaba.vase.v2.petals.filter.presenter.FilterPresenterV2;
import com.alibaba.vase.v2.petals.filter.view.FilterLayoutView;
import com.youku.arch.v2.pom.BasicItemValue;

import java.util.ArrayList;
import java.util.Map;

public class FilterRefreshTask implements Runnable {

    public final FilterPresenterV2 presenter;

    public FilterRefreshTask(FilterPresenterV2 presenterV2) {
        this.presenter = presenterV2;
    }

    @Override
    public void run() {
        FilterLayoutView filterLayout = presenter.mView.getFilterLayoutView();
        FilterContractV2$Model model1 = (FilterContractV2$Model) presenter.mModel;
        ArrayList updateItemList = model1.getUpdateItemList();
        ArrayList itemDataList = model1.getItemDataList();
        // itemValues is replaced even when the item data list is null or empty.
        filterLayout.itemValues = updateItemList;
        if (itemDataList != null && itemDataList.size() > 0) {
            for (int i = 0; i < itemDataList.size(); i++) {
                // rows whose first entry is a "type" filter are left untouched
                if (itemDataList.get(i) != null && ((Map) itemDataList.get(i)).size() > 0 && !"type".equalsIgnoreCase(((BasicItemValue) ((Map) itemDataList.get(i)).get(0)).filterType)) {
                    // Adapters and recycler views are looked up with the same index i as the data
                    // row; if either is missing, only that step is skipped for the row.
                    FilterLayoutView.FilterRowAdapter adapter = filterLayout.adaptersByIndex.get(i);
                    if (adapter != null) {
                        adapter.items = (Map) itemDataList.get(i);
                        // The selection returns to column 0 because the old index may not exist in
                        // the new items.
                        adapter.selectedIndex = 0;
                        adapter.notifyDataSetChanged();
                    }
                    RecyclerView recyclerView = filterLayout.recyclerViewsByIndex.get(i);
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(0);
                    }
                }
            }
        }
    }
}
