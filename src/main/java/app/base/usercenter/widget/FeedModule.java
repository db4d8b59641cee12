package app.base.usercenter.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for the user centre's grids: horizontalSpacing between columns, verticalSpacing above
 * every row but the first, and edgeSpacing at the left and right of each row. Every cell of a row
 * gets the same total offset, so the columns stay equally wide.
 */
public class FeedModule extends RecyclerView.ItemDecoration {
    public final int horizontalSpacing;
    public final int verticalSpacing;
    public final int edgeSpacing;

    public FeedModule(int horizontalSpacing, int verticalSpacing, int edgeSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.edgeSpacing = edgeSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Outside a grid the list is one column.
        int spanCount = 1;
        int column = 0;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            spanCount = Math.max(1, gridLayoutManager.getSpanCount());
            column = gridLayoutManager.getSpanSizeLookup().getSpanIndex(position, spanCount);
        }
        // Each cell's share of the row's spacing: two edges and spanCount - 1 gaps.
        int perCell = (2 * edgeSpacing + (spanCount - 1) * horizontalSpacing) / spanCount;
        outRect.left = edgeSpacing + column * (horizontalSpacing - perCell);
        outRect.right = perCell - outRect.left;
        if (position >= spanCount) {
            outRect.top = verticalSpacing;
        }
    }
}
