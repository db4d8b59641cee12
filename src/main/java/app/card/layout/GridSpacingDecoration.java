/*
 * Adds grid spacing to RecyclerView items. Each column gets a share of sideSpacing as its left and
 * right insets, and every item after the first row gets topSpacing above it.
 */
package app.card.layout;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int topSpacing;
    public int sideSpacing;

    public GridSpacingDecoration(int spanCount, int topSpacing, int sideSpacing) {
        this.spanCount = spanCount;
        this.topSpacing = topSpacing;
        this.sideSpacing = sideSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent == null) {
            return;
        }
        int pos = parent.getChildAdapterPosition(view);
        // spanCount must not be zero, since the modulo would throw ArithmeticException.
        int column = pos % spanCount;

        if (outRect != null) {
            // With spanCount 3 and sideSpacing 30, the columns get left/right 0/20, 10/10 and
            // 20/0. Each gap between neighbours is then 30, and the outer edges get none.
            outRect.left = sideSpacing * column / spanCount;
        }
        if (outRect != null) {
            outRect.right = sideSpacing - (column + 1) * sideSpacing / spanCount;
        }
        if (pos >= spanCount && outRect != null) {
            outRect.top = topSpacing;
        }
    }
}
