package app.core.home.header.grid;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.youku.v2.home.widget.GridHeaderView;

/**
 * Span sizes of the grid header's two-column list: cards of the view types the grid supports take
 * one column, any other card the whole row.
 */
public class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final GridHeaderView header;

    public GridSpanSizeLookup(GridHeaderView header) {
        this.header = header;
    }

    @Override
    public int getSpanSize(int position) {
        RecyclerView.Adapter adapter = header.recyclerView == null ? null : header.recyclerView.getAdapter();
        if (adapter == null || position < 0 || position >= adapter.getItemCount()) {
            return 2;
        }
        return GridHeaderView.supportedViewTypes.contains(adapter.getItemViewType(position)) ? 1 : 2;
    }
}
