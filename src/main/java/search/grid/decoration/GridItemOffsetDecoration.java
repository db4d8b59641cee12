/*
 * Item decoration that spreads a fixed gap over a grid's columns and adds a top gap to each row
 * after the first.
 */
package search.grid.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 搜索dto item之间的Decoration
 */
public class GridItemOffsetDecoration extends RecyclerView.ItemDecoration {

    /**
     * 一行的列数
     */
    public int spanCount;

    public final int topSpacing;

    /**
     * 列之间的间距
     */
    public final int spacing;

    /**
     * @param spanCount  一行的列数
     * @param topSpacing 每行的间距
     * @param spacing    列之间的间距
     */
    public GridItemOffsetDecoration(int spanCount, int topSpacing, int spacing) {
        this.spanCount = spanCount;
        this.topSpacing = topSpacing;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // spanCount must be above zero, or the modulo and the divisions below throw.
        int column = position % spanCount; // item column

        // With spanCount 3 and spacing 30, the columns get left/right offsets of 0/20, 10/10 and
        // 20/0. Each item gives up 20, and each gap between neighbours is 30.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // Items in the first row, positions below spanCount, get no top offset.
        if (position >= spanCount) {
            outRect.top = topSpacing; // item top
        }
    }
}
