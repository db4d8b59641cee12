/*
 * Sits between a filter cell click and a row adapter. It stores the clicked column as the
 * adapter's selection, redraws the row, and then passes the click on to the adapter's own
 * listener.
 */
package app.vase.filter.listener;

import com.alibaba.vase.v2.petals.filter.view.FilterLayoutView;
import com.youku.arch.v2.pom.BasicItemValue;

public class FilterSelectionRelay implements FilterLayoutView.OnFilterItemClickListener {
    public final FilterLayoutView.FilterRowAdapter adapter;

    public FilterSelectionRelay(FilterLayoutView.FilterRowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFilterItemClick(int rowIndex, int columnIndex, BasicItemValue item) {
        // Tapping the column that is already selected does nothing: there is no redraw and no
        // forwarded event.
        if (adapter.selectedIndex != columnIndex) {
            adapter.selectedIndex = columnIndex;
            adapter.notifyDataSetChanged();

            if (adapter.itemClickListener != null) {
                adapter.itemClickListener.onFilterItemClick(rowIndex, columnIndex, item);
            }
        }
    }
}
