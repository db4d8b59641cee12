package app.core.detail.ui.anthology.list.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing for a grid of spanCount columns: rowSpacing between rows and between columns
 * (shared out so every column keeps the same width), topSpacing above the first row. The list's
 * own side padding gives the outer left and right insets, so the outer columns get none here.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int topSpacing;
    private final int rowSpacing;

    public SpaceItemDecoration(Context context, int spanCount, int leftInset, int rightInset, int topSpacing,
                               int rowSpacing) {
        this.spanCount = Math.max(1, spanCount);
        this.topSpacing = topSpacing;
        this.rowSpacing = rowSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        outRect.left = column * rowSpacing / spanCount;
        outRect.right = rowSpacing - (column + 1) * rowSpacing / spanCount;
        outRect.top = position < spanCount ? topSpacing : 0;
        outRect.bottom = rowSpacing;
    }
}
