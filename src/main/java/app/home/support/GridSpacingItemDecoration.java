/*
 * Adds spacing between the cells of a RecyclerView grid. Full-width items get only a bottom gap.
 * Split items get half the column gap on one side, so two neighbours add up to one full horizontal
 * spacing. Offsets are computed per item from its span index and span size, compared with the
 * layout manager's span count.
 */
package app.home.support;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * horizontalSpacing:列间距
     * verticalSpacing:行间距
     */
    public int horizontalSpacing;
    public int verticalSpacing;


    public GridSpacingItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Assumes every child uses GridLayoutManager.LayoutParams, since the span index and size
        // come from them.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int index = layoutParams.getSpanIndex();
        int spanSize = layoutParams.getSpanSize();
        // Stays -1 for any other layout manager, so in that case no item counts as full width.
        int spanCount = -1;

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }

        if (parent.getAdapter() == null) return;

        int viewType = parent.getAdapter().getItemViewType(layoutParams.getViewAdapterPosition());

        // An item spanning all columns gets no side offsets; view type 14090 gets only half the
        // vertical spacing below it, so 24 becomes 12.
        if (spanSize == spanCount) {//横独占

            if (viewType == 14090) {
                outRect.set(0, 0, 0, verticalSpacing / 2);
            } else {
                outRect.set(0, 0, 0, verticalSpacing);
            }
        } else if (index == 0) {//第一个间隔

            // With horizontalSpacing 20, the first column gets 10 on its right and the next gets
            // 10 on its left, giving 20 between them; every non-zero span index is treated like
            // the second column.
            outRect.set(0, 0, horizontalSpacing / 2, verticalSpacing);
        } else {//第二个个间隔

            outRect.set(horizontalSpacing / 2, 0, 0, verticalSpacing);
        }
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

    }
}
