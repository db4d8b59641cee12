package app.core.detail.base.ui.style.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the cells of a grid list: the row's free width (the list's width less its left and right
 * padding) is split so that neighbouring cells are horizontalSpacing apart and the outer cells
 * touch the padding; rows are verticalSpacing apart. Items spanning the whole row (headers) get no
 * side offsets.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public final int leftPadding;
    public final int rightPadding;
    public final int verticalSpacing;
    public final int horizontalSpacing;

    public GridSpacingItemDecoration(Context context, int spanCount, int leftPadding, int rightPadding,
                                     int verticalSpacing, int horizontalSpacing) {
        this.spanCount = Math.max(1, spanCount);
        this.leftPadding = leftPadding;
        this.rightPadding = rightPadding;
        this.verticalSpacing = verticalSpacing;
        this.horizontalSpacing = horizontalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanIndex = position % spanCount;
        int spanSize = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) parent.getLayoutManager()).getSpanSizeLookup();
            spanSize = lookup.getSpanSize(position);
            spanIndex = lookup.getSpanIndex(position, spanCount);
        }
        if (spanSize >= spanCount) {
            return;
        }
        // Each cell gives up the same share of the row's spacing.
        outRect.left = spanIndex * horizontalSpacing / spanCount;
        outRect.right = horizontalSpacing - (spanIndex + 1) * horizontalSpacing / spanCount;
        outRect.bottom = verticalSpacing;
    }
}
