/*
 * Click handler for one filter cell. It reports the row index, column index and item it was built
 * with to an OnFilterItemClickListener.
 */
package app.vase.filter.listener;

import android.view.View;

import com.alibaba.vase.v2.petals.filter.view.FilterLayoutView;
import com.youku.arch.v2.pom.BasicItemValue;

public class FilterItemClickListener implements View.OnClickListener {

    public final FilterLayoutView.OnFilterItemClickListener listener;
    public final int rowIndex;
    public final int columnIndex;
    public final BasicItemValue item;

    public FilterItemClickListener(FilterLayoutView.FilterItemViewHolder holder, FilterLayoutView.OnFilterItemClickListener listener, int rowIndex, int columnIndex, BasicItemValue item) {
        this.listener = listener;
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        // With a null listener the click does nothing instead of throwing.
        if (listener != null)
            listener.onFilterItemClick(rowIndex, columnIndex, item);

    }
}
