/*
 * Spreads horizontal spacing evenly across the columns of a grid and adds vertical spacing above
 * every row except the first.
 */
package detail.child.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int verticalSpacing;
    public int spacing;

    public GridSpacingItemDecoration(int spanCount, int spacing,int verticalSpacing) {
        this.spanCount = spanCount;
        this.verticalSpacing = spacing;
        this.spacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left/right 0/20, 10/10 and 20/0,
        // so every item gives up 20 and each inner gap adds up to 30.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;

        // Positions below spanCount form the first row, which keeps its incoming top value.
        if (position >= spanCount) {
            outRect.top = verticalSpacing; // item top
        }
    }
}
