package core.base.ui.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of a grid of cards: every gap between two columns is horizontalSpace, every row below
 * the first is verticalSpace below the previous one, and the outer columns keep edgeSpace to the
 * list's sides.
 */
public class MaterialResult extends RecyclerView.ItemDecoration {
    public final int horizontalSpace;
    public final int verticalSpace;
    public final int edgeSpace;

    public MaterialResult(int horizontalSpace, int verticalSpace, int edgeSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        this.edgeSpace = edgeSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int column = position % spanCount;
        // Shares the gaps so every column keeps the same width: with 2 columns and 20 px the
        // first gets 0/10, the second 10/0.
        outRect.left = column * horizontalSpace / spanCount;
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;
        if (column == 0) {
            outRect.left += edgeSpace;
        }
        if (column == spanCount - 1) {
            outRect.right += edgeSpace;
        }
        if (position >= spanCount) {
            outRect.top = verticalSpace;
        }
    }
}
