package app.base.channel.grid.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of the channel list grid: columnSpacing between the tiles of a row, rowSpacing below
 * each tile, and the page's left/right margins outside the first and last column. Full-width rows
 * (group headers, footer) only get the outer margins.
 */
public class ChannelGridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int columnSpacing;
    public final int rowSpacing;
    public final int marginLeft;
    public final int marginRight;
    public final GridLayoutManager layoutManager;

    public ChannelGridSpacingDecoration(int columnSpacing, int rowSpacing, int marginLeft, int marginRight, GridLayoutManager layoutManager) {
        this.columnSpacing = columnSpacing;
        this.rowSpacing = rowSpacing;
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        this.layoutManager = layoutManager;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = layoutManager.getSpanCount();
        GridLayoutManager.SpanSizeLookup lookup = layoutManager.getSpanSizeLookup();
        int spanSize = lookup.getSpanSize(position);
        if (spanSize >= spanCount) {
            outRect.set(marginLeft, 0, marginRight, 0);
            return;
        }
        int column = lookup.getSpanIndex(position, spanCount);
        // Every tile takes the same share of the row's margins and gaps, so all tiles keep the
        // same width: the first column starts at marginLeft, each next one columnSpacing after the
        // previous, and the last ends marginRight before the edge.
        int share = (marginLeft + marginRight + columnSpacing * (spanCount - 1)) / spanCount;
        outRect.left = marginLeft + column * (columnSpacing - share);
        outRect.right = share - outRect.left;
        outRect.bottom = rowSpacing;
    }
}
