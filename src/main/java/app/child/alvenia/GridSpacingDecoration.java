/*
 * Spaces grid items so the horizontal gaps are shared equally across columns, and rows after the
 * first get a top margin.
 */
package app.child.alvenia;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int topSpacing;
    public int spacing;

    public GridSpacingDecoration(int spanCount, int topSpacing, int spacing) {
        this.spanCount = spanCount;
        this.topSpacing = topSpacing;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        // Example with spacing 30 and spanCount 3: column 0 gets left 0 and right 20, column 1
        // gets left 10 and right 10, and column 2 gets left 20 and right 0. Each gap between
        // columns then adds up to 30, and the outer edges stay flush.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;

        if (position >= spanCount) {
            outRect.top = topSpacing; // add top margin only for rows below first row
        }
    }
}
